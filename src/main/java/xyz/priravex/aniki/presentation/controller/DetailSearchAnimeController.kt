/*
 * Loads one anime's details for the detail screen straight from the network, with no cache.
 * onStart stores the activity and then enqueues the request. Callbacks arrive on the main thread
 * through Singletons. A successful response with a non-null body goes to showDetail; a bad status,
 * an empty body or a transport failure goes to showError.
 */
package xyz.priravex.aniki.presentation.controller

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import xyz.priravex.aniki.presentation.Singletons
import xyz.priravex.aniki.presentation.model.response.AnimeResponse
import xyz.priravex.aniki.presentation.view.activity.DetailSearchAnimeActivity

class DetailSearchAnimeController {
    lateinit var view: DetailSearchAnimeActivity

    fun onStart(activity: DetailSearchAnimeActivity, animeId: String) {
        // Must be assigned before makeApiCall, because both callbacks read view.
        view = activity

        makeApiCall(animeId)
    }

    private fun makeApiCall(animeId: String) {
        val call = Singletons.animeApi.getAnimeData(animeId)
        call.enqueue(object : Callback<AnimeResponse> {
            override fun onResponse(
                call: Call<AnimeResponse>,
                response: Response<AnimeResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val data = response.body()!!
                    view.showDetail(data)
                } else {
                    view.showError("API ERROR : is not successful")
                }
            }

            override fun onFailure(call: Call<AnimeResponse>, t: Throwable) {
                view.showError("API ERROR : onFailure")
            }
        })
    }

}
