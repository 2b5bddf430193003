/*
 * Binds one episode row, or the empty-list row when given null, using the same episode layout for
 * both.
 */
package at.zalrizo.radiofm4.podcasts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.podcasts.Episode
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemPlayerPodcastItemBinding

/**
 * An episode, or, for none, the row that says there are no episodes.
 */
class PodcastDetailViewHolder(
    private val binding: ItemPlayerPodcastItemBinding,
    private val clickCallback: (Episode) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(episode: Episode?) {
        // The playing mark is hidden on every bind, whatever the row showed before.
        binding.playing.visibility = View.GONE
        // A null episode shows the no-episodes text in the title.
        binding.title.text = episode?.title ?: itemView.context.getString(R.string.podcast_no_episodes)
        // A new listener is set on each bind. On the empty row a tap does nothing, since episode
        // is null.
        binding.root.setOnClickListener { episode?.let(clickCallback) }
    }

    companion object {
        fun create(parent: ViewGroup, clickCallback: (Episode) -> Unit) = PodcastDetailViewHolder(
            ItemPlayerPodcastItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), clickCallback
        )
    }
}
