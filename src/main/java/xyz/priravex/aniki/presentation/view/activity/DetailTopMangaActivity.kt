/*
 * Shows one manga's details in two stages. First, onCreate fills title, rank, score, id, volumes,
 * dates and link from string extras and loads the cover through Glide. It then hands this activity
 * and the manga id to the controller. Later, showDetail adds chapters, synopsis and background
 * from a MangaResponse, which the intent does not carry, and showError shows a message as a long
 * toast. fieldIsNull supplies the "Unknown" placeholder for both stages.
 */
package xyz.priravex.aniki.presentation.view.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import xyz.priravex.aniki.R
import xyz.priravex.aniki.presentation.controller.DetailTopMangaController
import xyz.priravex.aniki.presentation.model.response.MangaResponse

class DetailTopMangaActivity : AppCompatActivity() {

    /**
     * Built in onCreate before its onStart is called; as a lateinit property, reading it earlier
     * throws.
     */
    lateinit var controller: DetailTopMangaController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_top_manga)

        controller = DetailTopMangaController()

        // Each key must match the name the sender used with putExtra. An absent key yields null,
        // which the TextViews below display as empty.
        val theMangaTitle = intent.getStringExtra("themangatitle")
        val theMangaRank = intent.getStringExtra("themangarank")
        val theMangaScore = intent.getStringExtra("themangascore")
        val theMangaImageUrl = intent.getStringExtra("themangaimageurl")
        val theMangaId = intent.getStringExtra("themangaid")
        val theMangaVolumes = intent.getStringExtra("themangavolumes")
        val theMangaStartDate = intent.getStringExtra("themangastartdate")
        val theMangaEndDate = intent.getStringExtra("themangaenddate")
        val theMangaUrl = intent.getStringExtra("themangaurl")

        val tvTitle = findViewById<TextView>(R.id.tv_detail_title)
        val tvRank = findViewById<TextView>(R.id.tv_detail_rank)
        val tvScore = findViewById<TextView>(R.id.tv_detail_score)
        val ivImage = findViewById<ImageView>(R.id.iv_detail_image)
        val tvId = findViewById<TextView>(R.id.tv_detail_id)
        val tvVolumes = findViewById<TextView>(R.id.tv_volumes)
        val tvStartDate = findViewById<TextView>(R.id.tv_start_date)
        val tvEndDate = findViewById<TextView>(R.id.tv_end_date)
        val tvUrl = findViewById<TextView>(R.id.tv_url)

        tvTitle.text = theMangaTitle
        tvRank.text = theMangaRank
        tvScore.text = theMangaScore
        Glide
            .with(this)
            .load(theMangaImageUrl)
            .apply(RequestOptions().override(400))
            .into(ivImage)
        tvId.text = theMangaId
        // Volumes and end date are checked against the text "null" because missing values arrive
        // already turned into strings. The other extras are shown as they come.
        tvVolumes.text = if (theMangaVolumes != "null") theMangaVolumes else fieldIsNull()
        tvStartDate.text = theMangaStartDate
        tvEndDate.text = if (theMangaEndDate != "null") theMangaEndDate else fieldIsNull()
        tvUrl.text = theMangaUrl

        // An absent id extra becomes the text "null" here through toString().
        controller.onStart(this, theMangaId.toString())
    }

    fun showDetail(manga: MangaResponse) {
        val tvChapters = findViewById<TextView>(R.id.tv_chapters)
        val tvSynopsis = findViewById<TextView>(R.id.tv_synopsis)
        val tvBackground = findViewById<TextView>(R.id.tv_background)

        // These response fields are compared with null directly, not with the text "null", since
        // they have not been stringified. The synopsis gets no such check and would print as
        // "null".
        tvChapters.text = if (manga.chapters != null) manga.chapters.toString() else fieldIsNull()
        tvSynopsis.text = manga.synopsis.toString()
        tvBackground.text = if (manga.background != null) manga.background.toString() else fieldIsNull()
    }

    fun showError(text : String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    /**
     * One placeholder for any field with no value, shared by the intent-driven fields in onCreate
     * and the response-driven ones in showDetail.
     */
    private fun fieldIsNull() : String {
        return "Unknown"
    }
}
