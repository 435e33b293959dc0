/*
 * Builds one process-wide Gson and one Retrofit client for each API interface. Every client shares
 * the same base URL, the same Gson converter and the same main-thread callback executor.
 * Controllers reach the network only through these companion properties. All of them are created
 * together when the companion object is first initialised.
 */
package xyz.priravex.aniki.presentation

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.Executor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import xyz.priravex.aniki.data.AnimeApi
import xyz.priravex.aniki.data.MangaApi
import xyz.priravex.aniki.data.SearchAnimeApi
import xyz.priravex.aniki.data.SearchMangaApi
import xyz.priravex.aniki.data.TopAnimeApi
import xyz.priravex.aniki.data.TopMangaApi

class Singletons {
    companion object {
        /**
         * Lenient parsing accepts slightly malformed JSON. This instance decodes network responses
         * and also the JSON that the detail controllers cache in SharedPreferences, so both go
         * through one set of parsing rules.
         */
        val gson: Gson = GsonBuilder().setLenient().create()

        /**
         * Retrofit posts its callbacks to the main thread by itself only on a device; this executor
         * does it on every host, since the callbacks touch views.
         */
        private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

        /**
         * Companion properties are initialised in declaration order, and each builder reads gson
         * and mainThread, so those two must stay declared above these builders. With the default
         * base URL, getTopMangaData(2) resolves to that base followed by v3/top/manga/2.
         */
        val topMangaApi: TopMangaApi = Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(mainThread)
            .build().create(TopMangaApi::class.java)

        val searchMangaApi: SearchMangaApi = Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(mainThread)
            .build().create(SearchMangaApi::class.java)

        val mangaApi: MangaApi = Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(mainThread)
            .build().create(MangaApi::class.java)

        val topAnimeApi: TopAnimeApi = Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(mainThread)
            .build().create(TopAnimeApi::class.java)

        val searchAnimeApi: SearchAnimeApi = Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(mainThread)
            .build().create(SearchAnimeApi::class.java)

        val animeApi: AnimeApi = Retrofit.Builder()
            .baseUrl(Constants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callbackExecutor(mainThread)
            .build().create(AnimeApi::class.java)
    }
}
