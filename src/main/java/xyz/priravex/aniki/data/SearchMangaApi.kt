/*
 * Retrofit interface whose call searches manga, sending the text as the URL-encoded q query
 * parameter.
 */
package xyz.priravex.aniki.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import xyz.priravex.aniki.presentation.model.response.SearchMangaResponse

interface SearchMangaApi {
    @GET("v3/search/manga")
    fun getSearchMangaData(
        @Query(value = "q") q: String
    ): Call<SearchMangaResponse>
}
