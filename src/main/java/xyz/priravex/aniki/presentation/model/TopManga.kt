/*
 * Holds one entry of a top-ranked manga list as Gson fills it; it has rank and volumes but no
 * chapters field, so Gson drops any chapters key in the JSON.
 */
package xyz.priravex.aniki.presentation.model

import com.google.gson.annotations.SerializedName

class TopManga {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("image_url")
    var image_url: String? = null
    @SerializedName("mal_id")
    var mal_id: Int? = null
    @SerializedName("url")
    var url: String? = null
    @SerializedName("score")
    var score: Float? = null
    @SerializedName("rank")
    var rank: Int ?= null
    @SerializedName("volumes")
    var volumes: Int? = null
    @SerializedName("start_date")
    var start_date: String? = null
    @SerializedName("end_date")
    var end_date: String? = null
}
