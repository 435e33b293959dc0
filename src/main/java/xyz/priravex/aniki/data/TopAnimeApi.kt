/*
 * Retrofit interface whose call fetches one page of top anime; page 2 requests v3/top/anime/2.
 */
package xyz.priravex.aniki.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import xyz.priravex.aniki.presentation.model.response.TopAnimeResponse

interface TopAnimeApi {
    @GET("v3/top/anime/{page}")
    fun getTopAnimeData(
       @Path(value = "page") page: Int
    ): Call<TopAnimeResponse>
}
