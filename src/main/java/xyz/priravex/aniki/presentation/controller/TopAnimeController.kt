package xyz.priravex.aniki.presentation.controller

import android.content.Context
import android.content.SharedPreferences
import android.view.View

import com.google.gson.reflect.TypeToken

import kotlin.properties.Delegates

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import xyz.priravex.aniki.presentation.Singletons
import xyz.priravex.aniki.presentation.model.TopAnime
import xyz.priravex.aniki.presentation.model.response.TopAnimeResponse
import xyz.priravex.aniki.presentation.view.fragment.TopAnimeFragment

class TopAnimeController {

    lateinit var view: TopAnimeFragment
    /**
     * Reading page before onStart sets it throws, because notNull has no initial value.
     */
    private var page by Delegates.notNull<Int>()
    /** The page of the list shown, which page goes back to when a request fails. */
    private var pageShown = 1
    private lateinit var sharedPreferences: SharedPreferences

    fun onStart(topAnimeFragment: TopAnimeFragment, viewTopAnimePage: View) {

        view = topAnimeFragment
        page = 1
        // Anime and manga keep separate preference files, so their caches
        // never overwrite each other.
        sharedPreferences = viewTopAnimePage.context.getSharedPreferences("sp_anime", Context.MODE_PRIVATE)
        val animeList = getDataFromCache()

        // The cache holds whichever page was saved last, but page is still reset to 1. After a
        // restart, Prev can report page 1 while another page is shown.
        if (animeList != null)
            view.showList(viewTopAnimePage, animeList)
        else
            makeApiCall(view, page)
    }

    private fun makeApiCall(view: TopAnimeFragment, page: Int) {
        val call : Call<TopAnimeResponse> = Singletons.topAnimeApi.getTopAnimeData(page)
        call.enqueue(object : Callback<TopAnimeResponse> {
            override fun onResponse(
                call: Call<TopAnimeResponse>,
                response: Response<TopAnimeResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val topAnimeResults: List<TopAnime> = response.body()!!.getResults()
                    pageShown = page

                    // show data in UI
                    saveList(topAnimeResults)
                    // The view is gone if the user left before the answer came; then the list
                    // is only saved.
                    view.view?.let { view.showList(it, topAnimeResults) }
                }
                else {
                    this@TopAnimeController.page = pageShown
                    if (view.view != null) view.showError()
                }
            }
            override fun onFailure(call: Call<TopAnimeResponse>, t: Throwable) {
                this@TopAnimeController.page = pageShown
                if (view.view != null) view.showError()
            }
        })
    }

    private fun saveList(animeList: List<TopAnime>) {
        val json = Singletons.gson.toJson(animeList)
        sharedPreferences.edit().putString("jsonAnimeList", json).apply()
    }

    private fun getDataFromCache() : List<TopAnime>? {
        val jsonAnimeList = sharedPreferences.getString("jsonAnimeList", null)
        return if (jsonAnimeList != null) {
            // Gson needs the full generic list type to deserialize the cached list
            val typeToken = object : TypeToken<List<TopAnime>>() {}.type
            Singletons.gson.fromJson(jsonAnimeList, typeToken)
        }
        else
            null
    }

    /**
     * The page number changes before the request finishes, and goes back to the page shown if the
     * request fails.
     */
    fun onButtonPrevClick() {
        if (page > 1) {
            page--
            makeApiCall(view, page)
            // This message is shown as soon as the request is queued, before any data has actually
            // arrived.
            view.showText("Page $page has been loaded.")
        }
        else
            view.showText("You're already on page 1. (If you're actually not, refresh the list.)")
    }

    /**
     * There is no upper bound here, so going past the last page simply ends in the error path.
     */
    fun onButtonNextClick() {
        page++
        makeApiCall(view, page)
        view.showText("Page $page has been loaded.")
    }

    fun updateList() {
        page = 1
        makeApiCall(view, page)
        view.showText("Data refreshed")
    }
}
