/*
 * Wraps the JSON results array of a manga search as a list of SearchManga.
 */
package xyz.priravex.aniki.presentation.model.response

import com.google.gson.annotations.SerializedName

import xyz.priravex.aniki.presentation.model.SearchManga

class SearchMangaResponse {
    /**
     * Gson writes this field by reflection despite the private setter; reading it when no results
     * key was parsed throws.
     */
    @SerializedName("results") lateinit var results: List<SearchManga>
        private set
}
