/*
 * Binds a list of SearchManga results to item_layout cards, one per entry, sharing that layout
 * with the anime search list. Binding fills title, score and cover and clears the rank, which
 * search results do not have. A tap opens DetailSearchMangaActivity with the entry's fields packed
 * as string extras, including both chapters and volumes. Positions index straight into the list
 * given to the constructor, which this class never changes.
 */
package xyz.priravex.aniki.presentation.view.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import xyz.priravex.aniki.R
import xyz.priravex.aniki.presentation.model.SearchManga
import xyz.priravex.aniki.presentation.view.activity.DetailSearchMangaActivity

class SearchMangaAdapter(private val mangaList: List<SearchManga>): RecyclerView.Adapter<SearchMangaAdapter.MangaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MangaViewHolder {
        // Inflated against the parent with attachToRoot false; RecyclerView adds the view to the
        // parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)

        return MangaViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mangaList.size
    }

    override fun onBindViewHolder(holder: MangaViewHolder, position: Int) {
        val manga = mangaList[position]
        holder.mangaTitle.setText(manga.title)
        // Cleared on each bind so a reused card never keeps rank text from the layout or an
        // earlier bind.
        holder.mangaRank.setText("")
        holder.mangaScore.setText(manga.score.toString())
        // toString() makes a null image URL the text "null", which Glide is then asked to load
        // like any other string.
        val imageUrl = manga.image_url.toString()
        Glide
            .with(holder.itemView.context)
            .load(imageUrl)
            .apply(RequestOptions().override(400))
            .into(holder.mangaImage)

        // Set again on every bind so the captured entry always matches the card's current
        // position. Extras that are null become the text "null" through toString(), except title
        // and start date, which are passed as they are.
        holder.cardview.setOnClickListener(){
            val intent = Intent(holder.itemView.context, DetailSearchMangaActivity::class.java)
            intent.putExtra("themangaid", manga.mal_id.toString())
            intent.putExtra("themangaurl", manga.url.toString())
            intent.putExtra("themangaimageurl", manga.image_url.toString())
            intent.putExtra("themangatitle", manga.title)
            intent.putExtra("themangachapters", manga.chapters.toString())
            intent.putExtra("themangavolumes", manga.volumes.toString())
            intent.putExtra("themangascore", manga.score.toString())
            intent.putExtra("themangastartdate", manga.start_date)
            intent.putExtra("themangaenddate", manga.end_date.toString())
            holder.itemView.context.startActivity(intent)
        }
    }

    /**
     * Caches the card's child views at creation so onBindViewHolder only assigns values.
     */
    class MangaViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val mangaTitle: TextView = itemView.findViewById(R.id.tv_title)
        val mangaRank: TextView = itemView.findViewById(R.id.tv_rank)
        val mangaScore: TextView = itemView.findViewById(R.id.tv_score)
        val mangaImage: ImageView = itemView.findViewById(R.id.iv_image)
        val cardview: CardView = itemView.findViewById(R.id.cv_cardView)
    }
}
