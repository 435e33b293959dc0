package xyz.priravex.aniki.presentation.controller

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import xyz.priravex.aniki.presentation.Singletons
import xyz.priravex.aniki.presentation.model.SearchAnime
import xyz.priravex.aniki.presentation.model.response.SearchAnimeResponse
import xyz.priravex.aniki.presentation.view.fragment.SearchAnimeFragment

/**
 * Holds the fragment that search results or errors are sent to. onStart must run before
 * updateList, or the lateinit view throws.
 */
class SearchAnimeController {
    lateinit var view: SearchAnimeFragment
    private var lastCall: Call<SearchAnimeResponse>? = null

    fun onStart(searchAnimeFragment: SearchAnimeFragment) {
        view = searchAnimeFragment
    }

    private fun makeApiCall(view: SearchAnimeFragment, query: String) {
        val call : Call<SearchAnimeResponse> = Singletons.searchAnimeApi.getSearchAnimeData(query)
        lastCall = call
        call.enqueue(object : Callback<SearchAnimeResponse> {
            override fun onResponse(
                call: Call<SearchAnimeResponse>,
                response: Response<SearchAnimeResponse>
            ) {
                // Only the newest search is answered, and only while the fragment still has its view.
                if (call !== lastCall || view.view == null) return
                // A successful status with an empty body is treated as an error, so the non-null
                // assertion below cannot fail.
                if (response.isSuccessful && response.body() != null) {
                    val searchAnimeResults: List<SearchAnime> = response.body()!!.results

                    // show data in UI
                    view.showList(view.requireView(), searchAnimeResults)
                }
                else {
                    view.showError()
                }
            }
            // Network or parsing failures only show the generic error; the throwable is dropped.
            override fun onFailure(call: Call<SearchAnimeResponse>, t: Throwable) {
                if (call !== lastCall || view.view == null) return
                view.showError()
            }
        })
    }

    /**
     * Each call starts a separate request; earlier ones are not cancelled, but their answers are
     * dropped once a newer one has started.
     */
    fun updateList(userInput: String) {
        makeApiCall(view, userInput)
    }
}
