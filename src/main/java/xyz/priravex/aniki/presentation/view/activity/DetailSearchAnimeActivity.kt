/*
 * Shows one anime's details in two stages. onCreate fills the image, title, score, id, link,
 * episode count and dates straight from string extras of the launching intent. It then hands
 * itself and the id to a DetailSearchAnimeController. showDetail later adds synopsis and rank from
 * an AnimeResponse, and showError shows a long toast. Both look up views in the layout that
 * onCreate sets, so they work only after it has run.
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
import xyz.priravex.aniki.presentation.controller.DetailSearchAnimeController
import xyz.priravex.aniki.presentation.model.response.AnimeResponse

class DetailSearchAnimeActivity : AppCompatActivity() {

    lateinit var controller: DetailSearchAnimeController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_search_anime)

        controller = DetailSearchAnimeController()

        val theanimeimageurl = intent.getStringExtra("theanimeimageurl")
        val theanimetitle = intent.getStringExtra("theanimetitle")
        val theanimescore = intent.getStringExtra("theanimescore")
        val theanimeid = intent.getStringExtra("theanimeid")
        val theanimeurl = intent.getStringExtra("theanimeurl")
        val theanimeepisodes = intent.getStringExtra("theanimeepisodes")
        val theanimestartdate = intent.getStringExtra("theanimestartdate")
        val theanimeenddate = intent.getStringExtra("theanimeenddate")

        val ivdetailimage = findViewById<ImageView>(R.id.iv_detail_image)
        val tvdetailtitle = findViewById<TextView>(R.id.tv_detail_title)
        val tvdetailscore = findViewById<TextView>(R.id.tv_detail_score)
        val tvdetailid = findViewById<TextView>(R.id.tv_detail_id)
        val tvurl = findViewById<TextView>(R.id.tv_url)
        val tvepisodes = findViewById<TextView>(R.id.tv_episodes)
        val tvstartdate = findViewById<TextView>(R.id.tv_start_date)
        val tvenddate = findViewById<TextView>(R.id.tv_end_date)

        // Glide loads the image URL into the ImageView, with the image size overridden to 400 by
        // 400 pixels.
        Glide.with(this)
            .load(theanimeimageurl)
            .apply(RequestOptions()
                .override(400))
            .into(ivdetailimage);

        tvdetailtitle.setText(theanimetitle)
        tvdetailscore.setText(theanimescore)
        tvdetailid.setText(theanimeid)
        tvurl.setText(theanimeurl)
        // The literal text "null" in the episodes extra is replaced by "Unknown"; any other value,
        // such as "24", shows as is.
        tvepisodes.setText(if (theanimeepisodes != "null") theanimeepisodes else fieldIsNull())
        // A missing start date extra (a null start_date) shows blank; otherwise only the part
        // before "T" is kept.
        tvstartdate.setText(theanimestartdate?.let { splitDate(it) })
        // End date: the text "null" shows "Unknown"; otherwise only the part before "T" is kept,
        // so "YYYY-MM-DDThh:mm" shows "YYYY-MM-DD".
        tvenddate.setText(if (theanimeenddate != "null") splitDate(theanimeenddate!!) else fieldIsNull())

        // Passes this activity and the id text to the controller; an absent id extra becomes the
        // text "null" through toString.
        controller.onStart(this, theanimeid.toString())
    }

    /**
     * Splits on every "T" and keeps only the first piece; a string with no "T" comes back whole.
     */
    private fun splitDate(animedate: String): CharSequence {
        return animedate.split("T")[0]
    }

    private fun fieldIsNull(): String {
        return "Unknown"
    }

    fun showDetail(anime: AnimeResponse) {
        val tvsynopsis = findViewById<TextView>(R.id.tv_synopsis)
        val tvrank = findViewById<TextView>(R.id.tv_detail_rank)

        // toString turns a null synopsis or rank into the text "null" rather than leaving the view
        // blank.
        tvsynopsis.setText(anime.synopsis.toString())
        tvrank.setText(anime.rank.toString())
    }

    /**
     * Shows the given message as a long toast on this activity.
     */
    fun showError(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }
}
