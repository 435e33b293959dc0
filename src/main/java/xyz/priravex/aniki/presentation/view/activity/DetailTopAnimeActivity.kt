/*
 * Shows one anime's details. onCreate fills the views from string extras in the launching intent,
 * loads the poster through Glide, and then starts the controller with this activity and the anime
 * id. showDetail later fills only the synopsis from an AnimeResponse, and showError shows a long
 * toast; both are public so code holding this activity can call them. onCreate builds the
 * controller before calling onStart on it.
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
import xyz.priravex.aniki.presentation.controller.DetailTopAnimeController
import xyz.priravex.aniki.presentation.model.response.AnimeResponse

class DetailTopAnimeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; because it is lateinit, reading it before that throws instead of
     * giving null.
     */
    lateinit var controller: DetailTopAnimeController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_top_anime)

        controller = DetailTopAnimeController()

        // getStringExtra gives null for an absent key, and a TextView given null text shows it as
        // empty.
        val theAnimeId = intent.getStringExtra("theanimeid")
        val theAnimeTitle = intent.getStringExtra("theanimetitle")
        val theAnimeRank = intent.getStringExtra("theanimerank")
        val theAnimeScore = intent.getStringExtra("theanimescore")
        val theAnimeImageUrl = intent.getStringExtra("theanimeimageurl")
        val theAnimeEpisodes = intent.getStringExtra("theanimeepisodes")
        val theAnimeStartDate = intent.getStringExtra("theanimestartdate")
        val theAnimeEndDate = intent.getStringExtra("theanimeenddate")
        val theAnimeUrl = intent.getStringExtra("theanimeurl")

        val tvId = findViewById<TextView>(R.id.tv_detail_id)
        val tvTitle = findViewById<TextView>(R.id.tv_detail_title)
        val tvRank = findViewById<TextView>(R.id.tv_detail_rank)
        val tvScore = findViewById<TextView>(R.id.tv_detail_score)
        val ivImage = findViewById<ImageView>(R.id.iv_detail_image)
        val tvEpisodes = findViewById<TextView>(R.id.tv_episodes)
        val tvStartDate = findViewById<TextView>(R.id.tv_start_date)
        val tvEndDate = findViewById<TextView>(R.id.tv_end_date)
        val tvUrl = findViewById<TextView>(R.id.tv_url)

        tvId.text = theAnimeId
        tvTitle.text = theAnimeTitle
        tvRank.text = theAnimeRank
        tvScore.text = theAnimeScore
        // override(400) has Glide size the decoded image to 400 by 400 pixels, not the full source
        // size.
        Glide
            .with(this)
            .load(theAnimeImageUrl)
            .apply(RequestOptions().override(400))
            .into(ivImage)

        // A missing value arrives as the text "null", as toString() on a null value produces, not
        // as a null reference. It is therefore compared as a string and replaced with "Unknown".
        tvEpisodes.text = if (theAnimeEpisodes != "null") theAnimeEpisodes else fieldIsNull()
        tvStartDate.text = theAnimeStartDate
        tvEndDate.text = if (theAnimeEndDate != "null") theAnimeEndDate else fieldIsNull()
        tvUrl.text = theAnimeUrl

        // toString() turns an absent id extra into the text "null" rather than passing null to the
        // controller.
        controller.onStart(this, theAnimeId.toString())
    }

    fun showDetail(anime: AnimeResponse) {
        val tvSynopsis = findViewById<TextView>(R.id.tv_synopsis)

        // Only the synopsis comes from the response; a null synopsis would show as the text
        // "null".
        tvSynopsis.text = anime.synopsis.toString()
    }

    fun showError(text : String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    private fun fieldIsNull() : String {
        return "Unknown"
    }
}
