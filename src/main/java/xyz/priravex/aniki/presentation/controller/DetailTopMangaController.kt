/*
 * Shows one manga's details, reading them from the sp_manga SharedPreferences cache when an entry
 * exists and otherwise fetching them and caching the result. Entries are stored as Gson JSON keyed
 * by the manga's mal_id. onStart must run first: it binds the view and opens the preferences, and
 * the cache lookup, saveDetail and the callbacks all depend on these. A cache hit shows the
 * details at once and sends no request.
 */
package xyz.priravex.aniki.presentation.controller

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import xyz.priravex.aniki.presentation.Singletons
import xyz.priravex.aniki.presentation.model.response.MangaResponse
import xyz.priravex.aniki.presentation.view.activity.DetailTopMangaActivity

class DetailTopMangaController {
    private lateinit var sharedPreferences: SharedPreferences
    lateinit var view: DetailTopMangaActivity

    fun onStart(activity: DetailTopMangaActivity, mangaId: String) {
        view = activity
        sharedPreferences = view.applicationContext.getSharedPreferences("sp_manga", Context.MODE_PRIVATE)

        // A hit needs the id passed in to equal the string form of the mal_id that saveDetail
        // stored. For example, the id "21" finds the entry saved for mal_id 21.
        val resultFromCache = getDataFromCache(mangaId)
        if (resultFromCache != null) {
            view.showDetail(resultFromCache)
        } else {
            makeApiCall(mangaId)
        }
    }

    private fun getDataFromCache(mangaId: String): MangaResponse? {
        val json = sharedPreferences.getString(mangaId, null)

        return if (json == null) {
            null
        } else {
            val type: Type = object : TypeToken<MangaResponse>() {}.type
            Singletons.gson.fromJson(json, type)
        }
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
                    // Saving before showing lets a later onStart with the same id skip the
                    // network. apply updates the in-memory preferences at once and writes to disk
                    // in the background.
                    saveDetail(data)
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

    fun saveDetail(manga: MangaResponse?) {
        val json = Singletons.gson.toJson(manga)
        sharedPreferences.edit().putString("${manga?.mal_id}", json).apply()
    }
}
