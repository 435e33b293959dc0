/*
 * Holds manga detail fields parsed by Gson; the detail screen reads synopsis, rank and background,
 * and any field whose key is absent stays null.
 */
package xyz.priravex.aniki.presentation.model.response

import com.google.gson.annotations.SerializedName

class MangaResponse {
    @SerializedName("mal_id")
    var mal_id: Int? = null
    @SerializedName("rank")
    var rank: Int? = null
    @SerializedName("synopsis")
    var synopsis: String? = null
    @SerializedName("chapters") var chapters: Int? = null
    @SerializedName("background") var background: String? = null
}
