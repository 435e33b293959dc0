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
import xyz.priravex.aniki.presentation.model.TopAnime
import xyz.priravex.aniki.presentation.view.activity.DetailTopAnimeActivity

/*
    This class is an adapter to display anime's informations on a recyclerView. It takes the data
    from a list of TopAnime and displays them by cardviews; every cardview is clickable and opens
    a screen that shows more informations. We use Glide library to get anime's image from urls.
 */

class TopAnimeAdapter(private val animeList: List<TopAnime>):
    RecyclerView.Adapter<TopAnimeAdapter.AnimeViewHolder>(){

    /**
     * Looks up every child view once when the row is created, so binding a recycled row only sets
     * values and never searches the layout again.
     */
    class AnimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val animeTitle : TextView = itemView.findViewById(R.id.tv_title)
        val animeRank : TextView = itemView.findViewById(R.id.tv_rank)
        val animeScore : TextView = itemView.findViewById(R.id.tv_score)
        val animeImage : ImageView = itemView.findViewById(R.id.iv_image)
        val cardview : CardView = itemView.findViewById(R.id.cv_cardView)
    }

    override fun getItemCount(): Int { return animeList.size }

    // updating the display of an item; every cardview can be clicked
    // to get a detail view with more informations.
    override fun onBindViewHolder(holder: AnimeViewHolder, position: Int) {

        // The position comes from RecyclerView and is always below getItemCount(), so this index
        // stays inside animeList.
        val anime : TopAnime = animeList[position]

        holder.animeTitle.text = anime.title

        holder.animeRank.text = anime.rank.toString()

        holder.animeScore.text = anime.score.toString()

        // The context of the row view is used, so Glide ties the image load to the screen that
        // owns the list.
        Glide.with(holder.itemView.context)
            .load(anime.image_url.toString())
            .apply(RequestOptions().override(400))
            .into(holder.animeImage)

        // The listener is set again on every bind, replacing the one from the row's previous item,
        // so a recycled card always opens the anime it shows now.
        holder.cardview.setOnClickListener {
            val intent: Intent =
                Intent(holder.itemView.context, DetailTopAnimeActivity::class.java)
            // Every extra except the title and start date is turned into a String, so a null field
            // arrives as the text "null" rather than a missing extra. The receiving activity must
            // read these exact keys.
            intent.putExtra("theanimeid", anime.mal_id.toString())
            intent.putExtra("theanimetitle", anime.title)
            intent.putExtra("theanimerank", anime.rank.toString())
            intent.putExtra("theanimescore", anime.score.toString())
            intent.putExtra("theanimeimageurl", anime.image_url.toString())
            intent.putExtra("theanimeepisodes", anime.episodes.toString())
            intent.putExtra("theanimestartdate", anime.start_date)
            intent.putExtra("theanimeenddate", anime.end_date.toString())
            intent.putExtra("theanimeurl", anime.url.toString())
            // The intent is started from the row's context without a new-task flag, so it depends
            // on that context being the activity.
            holder.itemView.context.startActivity(intent)
        }
    }

    // inflates the item layout (cardview) for each row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeViewHolder {
        // Passing false leaves attaching the row to RecyclerView, which adds and removes rows
        // itself.
        return AnimeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_layout,
                parent,
                false
            )
        )
    }
}
