package xyz.priravex.aniki.presentation.controller

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import xyz.priravex.aniki.presentation.Singletons
import xyz.priravex.aniki.presentation.model.SearchManga
import xyz.priravex.aniki.presentation.model.response.SearchMangaResponse
import xyz.priravex.aniki.presentation.view.fragment.SearchMangaFragment

/**
 * Holds the fragment that search results or errors are sent to. onStart must run before
 * updateList, or the lateinit view throws.
 */
class SearchMangaController {
    lateinit var view: SearchMangaFragment
    private var lastCall: Call<SearchMangaResponse>? = null

    fun onStart(searchMangaFragment: SearchMangaFragment) {
        view = searchMangaFragment
    }

    private fun makeApiCall(view: SearchMangaFragment, query: String) {
        val call : Call<SearchMangaResponse> = Singletons.searchMangaApi.getSearchMangaData(query)
        lastCall = call
        call.enqueue(object : Callback<SearchMangaResponse> {
            override fun onResponse(
                call: Call<SearchMangaResponse>,
                response: Response<SearchMangaResponse>
            ) {
                // Only the newest search is answered, and only while the fragment still has its view.
                if (call !== lastCall || view.view == null) return
                // A successful status with an empty body is treated as an error, so the non-null
                // assertion below cannot fail.
                if (response.isSuccessful && response.body() != null) {
                    val searchMangaResults: List<SearchManga> = response.body()!!.results

                    // show data in UI
                    view.showList(view.requireView(), searchMangaResults)
                }
                else {
                    view.showError()
                }
            }
            // Network or parsing failures only show the generic error; the throwable is dropped.
            override fun onFailure(call: Call<SearchMangaResponse>, t: Throwable) {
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
