/*
 * Retrofit interface whose call fetches one anime by id, substituted into the path v3/anime/{id}.
 */
package xyz.priravex.aniki.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import xyz.priravex.aniki.presentation.model.response.AnimeResponse

interface AnimeApi {
    @GET("v3/anime/{id}")
    fun getAnimeData(
        @Path(value = "id") id: String
    ): Call<AnimeResponse>
}
