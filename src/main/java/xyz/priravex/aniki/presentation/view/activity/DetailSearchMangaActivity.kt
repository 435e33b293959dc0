/*
 * Shows one manga's details in two stages. onCreate fills the image, title, score, id, link,
 * chapter and volume counts and dates straight from string extras of the launching intent. It then
 * hands itself and the id to a DetailSearchMangaController. showDetail later adds synopsis, rank
 * and background from a MangaResponse, and showError shows a long toast. Both look up views in the
 * layout that onCreate sets, so they need it to have run first.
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
import xyz.priravex.aniki.presentation.controller.DetailSearchMangaController
import xyz.priravex.aniki.presentation.model.response.MangaResponse

class DetailSearchMangaActivity : AppCompatActivity() {

    lateinit var controller: DetailSearchMangaController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_search_manga)

        controller = DetailSearchMangaController()

        val themangaimageurl = intent.getStringExtra("themangaimageurl")
        val themangatitle = intent.getStringExtra("themangatitle")
        val themangascore = intent.getStringExtra("themangascore")
        val themangaid = intent.getStringExtra("themangaid")
        val themangaurl = intent.getStringExtra("themangaurl")
        val themangachapters = intent.getStringExtra("themangachapters")
        val themangavolumes = intent.getStringExtra("themangavolumes")
        val themangastartdate = intent.getStringExtra("themangastartdate")
        val themangaenddate = intent.getStringExtra("themangaenddate")

        val ivdetailimage = findViewById<ImageView>(R.id.iv_detail_image)
        val tvdetailtitle = findViewById<TextView>(R.id.tv_detail_title)
        val tvdetailscore = findViewById<TextView>(R.id.tv_detail_score)
        val tvdetailid = findViewById<TextView>(R.id.tv_detail_id)
        val tvurl = findViewById<TextView>(R.id.tv_url)
        val tvchapters = findViewById<TextView>(R.id.tv_chapters)
        val tvvolumes = findViewById<TextView>(R.id.tv_volumes)
        val tvstartdate = findViewById<TextView>(R.id.tv_start_date)
        val tvenddate = findViewById<TextView>(R.id.tv_end_date)

        // Glide loads the cover URL into the ImageView, with the image size overridden to 400 by
        // 400 pixels.
        Glide.with(this)
            .load(themangaimageurl)
            .apply(RequestOptions()
                .override(400))
            .into(ivdetailimage);

        tvdetailtitle.setText(themangatitle)
        tvdetailscore.setText(themangascore)
        tvdetailid.setText(themangaid)
        tvurl.setText(themangaurl)
        // Chapters and volumes each show "Unknown" when their extra is the literal text "null"; a
        // value such as "12" shows as is.
        tvchapters.setText(if (themangachapters != "null") themangachapters else fieldIsNull())
        tvvolumes.setText(if (themangavolumes != "null") themangavolumes else fieldIsNull())
        // A missing start date extra (a null start_date) shows blank; otherwise only the part
        // before "T" is kept.
        tvstartdate.setText(themangastartdate?.let { splitDate(it) })
        // End date: the text "null" shows "Unknown"; otherwise only the part before "T" is kept,
        // so "YYYY-MM-DDThh:mm" shows "YYYY-MM-DD".
        tvenddate.setText(if (themangaenddate != "null") splitDate(themangaenddate!!) else fieldIsNull())

        // Passes this activity and the id text to the controller; an absent id extra becomes the
        // text "null" through toString.
        controller.onStart(this, themangaid.toString())
    }

    /**
     * Splits on every "T" and keeps only the first piece; a string with no "T" comes back whole.
     */
    private fun splitDate(mangadate: String): CharSequence {
        return mangadate.split("T")[0]
    }

    private fun fieldIsNull(): String {
        return "Unknown"
    }

    fun showDetail(manga: MangaResponse) {
        val tvsynopsis = findViewById<TextView>(R.id.tv_synopsis)
        val tvrank = findViewById<TextView>(R.id.tv_detail_rank)
        val tvbackground = findViewById<TextView>(R.id.tv_background)

        // toString turns a null synopsis or rank into the text "null" rather than leaving the view
        // blank.
        tvsynopsis.setText(manga.synopsis.toString())
        tvrank.setText(manga.rank.toString())
        // A null background shows "Unknown", unlike synopsis and rank, which show "null" when
        // absent.
        if (manga.background != null){
            tvbackground.setText(manga.background.toString())
        }else {
            tvbackground.setText(fieldIsNull())
        }
    }

    /**
     * Shows the given message as a long toast on this activity.
     */
    fun showError(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }
}
