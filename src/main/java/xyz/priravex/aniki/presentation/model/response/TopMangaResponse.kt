/*
 * Wraps the JSON top array of manga; getResults throws UninitializedPropertyAccessException if
 * Gson never set it.
 */
package xyz.priravex.aniki.presentation.model.response

import com.google.gson.annotations.SerializedName

import xyz.priravex.aniki.presentation.model.TopManga

class TopMangaResponse {
    @SerializedName("top") private lateinit var top: List<TopManga>
    fun getResults(): List<TopManga> { return top }
}
