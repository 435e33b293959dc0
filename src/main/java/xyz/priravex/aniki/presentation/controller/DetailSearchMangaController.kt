/*
 * Loads one manga's details for the detail screen straight from the network, with no cache.
 * onStart stores the activity and then enqueues the request. Callbacks arrive on the main thread
 * through Singletons. A successful response with a non-null body goes to showDetail; a bad status,
 * an empty body or a transport failure goes to showError.
 */
package xyz.priravex.aniki.presentation.controller

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import xyz.priravex.aniki.presentation.Singletons
import xyz.priravex.aniki.presentation.model.response.MangaResponse
import xyz.priravex.aniki.presentation.view.activity.DetailSearchMangaActivity

class DetailSearchMangaController {
    lateinit var view: DetailSearchMangaActivity

    fun onStart(activity: DetailSearchMangaActivity, mangaId: String) {
        // Must be assigned before makeApiCall, because both callbacks read view.
        view = activity

        makeApiCall(mangaId)
    }

    private fun makeApiCall(mangaId: String) {
        val call = Singletons.mangaApi.getMangaData(mangaId)
        call.enqueue(object : Callback<MangaResponse> {
            override fun onResponse(
                call: Call<MangaResponse>,
                response: Response<MangaResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    view.showDetail(data)
                } else {
                    view.showError("API ERROR : is not successful")
                }
            }

            override fun onFailure(call: Call<MangaResponse>, t: Throwable) {
                view.showError("API ERROR : onFailure")
            }
        })
    }

}
