/*
 * Shows a list of TopManga entries as cards in a RecyclerView and opens DetailTopMangaActivity for
 * the tapped entry. RecyclerView calls onCreateViewHolder to inflate item_layout and look up its
 * views once. It then calls onBindViewHolder to fill a holder for a given position, and
 * getItemCount sets how many positions exist. The list is only read here, never changed, so a
 * caller with new data has to supply a new adapter.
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
import xyz.priravex.aniki.presentation.model.TopManga
import xyz.priravex.aniki.presentation.view.activity.DetailTopMangaActivity

class TopMangaAdapter(private val mangaList: List<TopManga>):
    RecyclerView.Adapter<TopMangaAdapter.MangaViewHolder>(){

    /**
     * Holds the card's child views, found once when the holder is created, so each rebind only
     * sets text and the image instead of searching the layout again.
     */
    class MangaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mangaTitle : TextView = itemView.findViewById(R.id.tv_title)
        val mangaRank : TextView = itemView.findViewById(R.id.tv_rank)
        val mangaScore : TextView = itemView.findViewById(R.id.tv_score)
        val mangaImage : ImageView = itemView.findViewById(R.id.iv_image)
        val cardview : CardView = itemView.findViewById(R.id.cv_cardView)
    }

    override fun getItemCount(): Int { return mangaList.size }

    // updating the display of an item; every cardview can be clicked
    // to get a detail view with more informations.
    override fun onBindViewHolder(holder: MangaViewHolder, position: Int) {

        val manga : TopManga = mangaList[position]

        holder.mangaTitle.text = manga.title

        holder.mangaRank.text = manga.rank.toString()

        holder.mangaScore.text = manga.score.toString()

        // override(400) asks Glide for a 400 by 400 pixel target, so each card's image is loaded
        // at that size rather than at the full source size.
        Glide.with(holder.itemView.context)
            .load(manga.image_url.toString())
            .apply(RequestOptions().override(400))
            .into(holder.mangaImage)

        // A recycled holder gets a new listener on each bind, which replaces the old one, so a tap
        // opens the manga currently shown at this position.
        holder.cardview.setOnClickListener {
            val intent : Intent = Intent(holder.itemView.context,
                DetailTopMangaActivity::class.java)
            // Values are sent as Strings under these keys, and the detail screen can find them
            // only under exactly these names.
            intent.putExtra("themangaid", manga.mal_id.toString())
            intent.putExtra("themangatitle", manga.title)
            intent.putExtra("themangarank", manga.rank.toString())
            intent.putExtra("themangascore", manga.score.toString())
            intent.putExtra("themangaimageurl", manga.image_url.toString())
            intent.putExtra("themangavolumes", manga.volumes.toString())
            intent.putExtra("themangastartdate", manga.start_date)
            intent.putExtra("themangaenddate", manga.end_date.toString())
            intent.putExtra("themangaurl", manga.url.toString())
            holder.itemView.context.startActivity(intent)
        }
    }

    // inflates the item layout (cardview) for each row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MangaViewHolder {
        return MangaViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_layout,
                parent,
                false
            )
        )
    }
}
