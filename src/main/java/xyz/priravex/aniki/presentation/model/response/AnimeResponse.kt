/*
 * Carries the rank and synopsis that the anime detail screen shows, each left null when its JSON
 * key is absent.
 */
package xyz.priravex.aniki.presentation.model.response

import com.google.gson.annotations.SerializedName

class AnimeResponse {
    @SerializedName("mal_id")
    var mal_id: Int? = null
    @SerializedName("rank")
    var rank: Int? = null
    @SerializedName("synopsis")
    var synopsis: String? = null
}
