/*
 * Retrofit interface whose call fetches one page of top manga; page 2 requests v3/top/manga/2.
 */
package xyz.priravex.aniki.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import xyz.priravex.aniki.presentation.model.response.TopMangaResponse

interface TopMangaApi {
    @GET("v3/top/manga/{page}")
    fun getTopMangaData(
        @Path(value = "page") page: Int
    ): Call<TopMangaResponse>
}
