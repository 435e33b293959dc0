/*
 * Retrofit interface whose call fetches one manga by id, substituted into the path v3/manga/{id}.
 */
package xyz.priravex.aniki.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import xyz.priravex.aniki.presentation.model.response.MangaResponse

interface MangaApi {
    @GET("v3/manga/{id}")
    fun getMangaData(
        @Path(value = "id") id: String
    ): Call<MangaResponse>
}
