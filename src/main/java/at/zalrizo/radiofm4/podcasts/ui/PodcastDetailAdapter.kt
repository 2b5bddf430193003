/*
 * Feeds a podcast detail list with one header row at position 0, built from the podcast and its
 * optional info text, followed by one row per episode. Layout ids double as the view type keys.
 */
package at.zalrizo.radiofm4.podcasts.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.podcasts.Episode
import at.orf.android.orfaudioplayer.model.podcasts.PodcastDetail
import at.zalrizo.radiofm4.R

class PodcastDetailAdapter(
    private val podcastDetail: PodcastDetail,
    private val info: String?,
    private val dataSet: List<Episode>,
    private val clickCallback: (Episode) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> R.layout.item_player_podcast_header
            else -> R.layout.item_player_podcast_item
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_player_podcast_header -> PodcastDetailHeaderViewHolder.create(
                parent
            )
            R.layout.item_player_podcast_item -> PodcastDetailViewHolder.create(
                parent,
                clickCallback
            )
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_player_podcast_header -> (holder as PodcastDetailHeaderViewHolder).bind(
                podcastDetail, info
            )
            // Episode rows are offset by one for the header, so with three episodes positions 1 to
            // 3 read dataSet 0 to 2. An empty dataSet binds null instead.
            R.layout.item_player_podcast_item -> (holder as PodcastDetailViewHolder).bind(if (dataSet.isEmpty()) null else dataSet[position - 1])
        }
    }

    override fun getItemCount(): Int {
        val size = dataSet.size + 1
        // With no episodes, one extra row is kept for the empty item
        return if (size == 1) {
            // Example: no episodes gives size 1, so 2 rows are reported and position 1 becomes the
            // null-bound item row. With three episodes, 4 is returned.
            size + 1
        } else size
    }
}
