/*
 * Shows one anime's details, reading them from the sp_anime SharedPreferences cache when an entry
 * exists and otherwise fetching them and caching the result. Entries are stored as Gson JSON keyed
 * by the anime's mal_id. onStart must run first: it binds the view and opens the preferences, and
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
import xyz.priravex.aniki.presentation.model.response.AnimeResponse
import xyz.priravex.aniki.presentation.view.activity.DetailTopAnimeActivity

class DetailTopAnimeController {
    private lateinit var sharedPreferences: SharedPreferences
    lateinit var view: DetailTopAnimeActivity

    fun onStart(activity: DetailTopAnimeActivity, animeId: String) {
        view = activity
        sharedPreferences = view.applicationContext.getSharedPreferences("sp_anime", Context.MODE_PRIVATE)

        // A hit needs the id passed in to equal the string form of the mal_id that saveDetail
        // stored. For example, the id "21" finds the entry saved for mal_id 21.
        val resultFromCache = getDataFromCache(animeId)
        if (resultFromCache != null) {
            view.showDetail(resultFromCache)
        } else {
            makeApiCall(animeId)
        }
    }

    private fun getDataFromCache(animeId: String): AnimeResponse? {
        val json = sharedPreferences.getString(animeId, null)

        return if (json == null) {
            null
        } else {
            val type: Type = object : TypeToken<AnimeResponse>() {}.type
            Singletons.gson.fromJson(json, type)
        }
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
                    // Saving before showing lets a later onStart with the same id skip the
                    // network. apply updates the in-memory preferences at once and writes to disk
                    // in the background.
                    saveDetail(data)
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

    fun saveDetail(anime: AnimeResponse?) {
        val json = Singletons.gson.toJson(anime)
        sharedPreferences.edit().putString("${anime?.mal_id}", json).apply()
    }
}
