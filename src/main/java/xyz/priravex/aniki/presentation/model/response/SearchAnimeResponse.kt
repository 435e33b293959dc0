/*
 * Wraps the JSON results array of an anime search as a list of SearchAnime.
 */
package xyz.priravex.aniki.presentation.model.response

import com.google.gson.annotations.SerializedName

import xyz.priravex.aniki.presentation.model.SearchAnime

class SearchAnimeResponse {
    /**
     * Gson writes this field by reflection despite the private setter; reading it when no results
     * key was parsed throws.
     */
    @SerializedName("results") lateinit var results: List<SearchAnime>
        private set
}
