/*
 * Binds a list of SearchAnime results to cards built from item_layout, one card per entry. Each
 * bind writes the entry's title, score and cover into a possibly reused holder. It also attaches a
 * click listener that opens DetailSearchAnimeActivity with the entry's fields as string extras.
 * The list is set once through the constructor and is not changed here, so item count and
 * positions stay tied to it.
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
import xyz.priravex.aniki.presentation.model.SearchAnime
import xyz.priravex.aniki.presentation.view.activity.DetailSearchAnimeActivity

class SearchAnimeAdapter(private val animeList: List<SearchAnime>): RecyclerView.Adapter<SearchAnimeAdapter.AnimeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself. The parent is still
        // passed so the layout params from item_layout take effect.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)

        return AnimeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return animeList.size
    }

    override fun onBindViewHolder(holder: AnimeViewHolder, position: Int) {
        val anime = animeList[position]
        holder.animeTitle.setText(anime.title)
        // Search results carry no rank, so the field is cleared on every bind, replacing any text
        // left by the layout or a recycled holder.
        holder.animeRank.setText("")
        holder.animeScore.setText(anime.score.toString())
        val imageUrl = anime.image_url.toString()
        Glide
            .with(holder.itemView.context)
            .load(imageUrl)
            .apply(RequestOptions().override(400))
            .into(holder.animeImage)

        // The listener captures this entry, and each bind replaces it, so a reused holder opens
        // the entry it now shows. The extra keys use the same names DetailTopAnimeActivity reads.
        holder.cardview.setOnClickListener(){
            val intent = Intent(holder.itemView.context, DetailSearchAnimeActivity::class.java)
            intent.putExtra("theanimeid", anime.mal_id.toString())
            intent.putExtra("theanimeurl", anime.url.toString())
            intent.putExtra("theanimeimageurl", anime.image_url.toString())
            intent.putExtra("theanimetitle", anime.title)
            intent.putExtra("theanimeepisodes", anime.episodes.toString())
            intent.putExtra("theanimescore", anime.score.toString())
            intent.putExtra("theanimestartdate", anime.start_date)
            intent.putExtra("theanimeenddate", anime.end_date.toString())
            holder.itemView.context.startActivity(intent)
        }

    }

    /**
     * Looks up the card's child views once when the holder is made, so each bind reuses them
     * instead of searching the view tree.
     */
    class AnimeViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val animeTitle: TextView = itemView.findViewById(R.id.tv_title)
        val animeRank: TextView = itemView.findViewById(R.id.tv_rank)
        val animeScore: TextView = itemView.findViewById(R.id.tv_score)
        val animeImage: ImageView = itemView.findViewById(R.id.iv_image)
        val cardview: CardView = itemView.findViewById(R.id.cv_cardView)
    }
}
