/*
 * Holds one anime search result as parsed by Gson, each field bound to the JSON key in its
 * SerializedName; every field is nullable and starts null, so absent keys stay null.
 */
package xyz.priravex.aniki.presentation.model

import com.google.gson.annotations.SerializedName

class SearchAnime {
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
    @SerializedName("episodes")
    var episodes: Int? = null
    @SerializedName("start_date")
    var start_date: String? = null
    @SerializedName("end_date")
    var end_date: String? = null
}
