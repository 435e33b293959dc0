/*
 * Wraps the JSON top array of anime; getResults throws NullPointerException when that key was
 * missing.
 */
package xyz.priravex.aniki.presentation.model.response

import com.google.gson.annotations.SerializedName

import xyz.priravex.aniki.presentation.model.TopAnime

class TopAnimeResponse {
    @SerializedName("top") var top: List<TopAnime>? = null
    fun getResults(): List<TopAnime> { return top!! }
}
