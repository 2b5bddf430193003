/*
 * Fills the header row of a podcast's episode list from the loaded detail; create inflates
 * item_player_podcast_header for it.
 */
package at.zalrizo.radiofm4.podcasts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.podcasts.PodcastDetail
import at.zalrizo.radiofm4.R
import com.bumptech.glide.Glide

/**
 * The podcast's title, image and description, or the info it was opened with.
 */
class PodcastDetailHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(podcastDetail: PodcastDetail, info: String?) {
        itemView.findViewById<TextView>(R.id.title).text = podcastDetail.title
        // The feed's description takes precedence. The info passed in shows only when the feed has
        // none, and it may itself be null.
        itemView.findViewById<TextView>(R.id.description).text = podcastDetail.description ?: info
        // Glide fetches the image asynchronously and sets it on the ImageView when it is ready.
        Glide.with(itemView).load(podcastDetail.imageUrl).into(itemView.findViewById<ImageView>(R.id.image))
    }

    companion object {
        fun create(parent: ViewGroup) = PodcastDetailHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_player_podcast_header, parent, false)
        )
    }
}
