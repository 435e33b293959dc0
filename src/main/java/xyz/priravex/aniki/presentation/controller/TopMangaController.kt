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
import xyz.priravex.aniki.presentation.model.TopManga
import xyz.priravex.aniki.presentation.model.response.TopMangaResponse
import xyz.priravex.aniki.presentation.view.fragment.TopMangaFragment

class TopMangaController {

    lateinit var view: TopMangaFragment
    private var page by Delegates.notNull<Int>()
    /** The page of the list shown, which page goes back to when a request fails. */
    private var pageShown = 1
    private lateinit var sharedPreferences: SharedPreferences

    fun onStart(topMangaFragment: TopMangaFragment, viewTopMangaPage: View) {

        view = topMangaFragment
        page = 1
        // Anime and manga keep separate preference files, so their caches
        // never overwrite each other.
        sharedPreferences = viewTopMangaPage.context.getSharedPreferences("sp_manga", Context.MODE_PRIVATE)
        val mangaList = getDataFromCache()

        // The cache holds whichever page was saved last, but page is still reset to 1. After a
        // restart, Prev can report page 1 while another page is shown.
        if (mangaList != null)
            view.showList(viewTopMangaPage, mangaList)
        else
            makeApiCall(view, page)
    }

    private fun makeApiCall(view: TopMangaFragment, page: Int) {
        val call : Call<TopMangaResponse> = Singletons.topMangaApi.getTopMangaData(page)
        call.enqueue(object : Callback<TopMangaResponse> {
            override fun onResponse(
                call: Call<TopMangaResponse>,
                response: Response<TopMangaResponse>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    val topMangaResults: List<TopManga> = response.body()!!.getResults()
                    pageShown = page

                    // show data in UI
                    saveList(topMangaResults)
                    // The view is gone if the user left before the answer came; then the list
                    // is only saved.
                    view.view?.let { view.showList(it, topMangaResults) }
                }
                else {
                    this@TopMangaController.page = pageShown
                    if (view.view != null) view.showError()
                }
            }
            override fun onFailure(call: Call<TopMangaResponse>, t: Throwable) {
                this@TopMangaController.page = pageShown
                if (view.view != null) view.showError()
            }
        })
    }

    private fun saveList(mangaList: List<TopManga>) {
        val json = Singletons.gson.toJson(mangaList)
        sharedPreferences.edit().putString("jsonMangaList", json).apply()
    }

    private fun getDataFromCache() : List<TopManga>? {
        val jsonMangaList = sharedPreferences.getString("jsonMangaList", null)
        return if (jsonMangaList != null) {
            // Gson needs the full generic list type to deserialize the cached list
            val typeToken = object : TypeToken<List<TopManga>>() {}.type
            Singletons.gson.fromJson(jsonMangaList, typeToken)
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
