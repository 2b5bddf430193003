/*
 * Binds a podcast row in the player list. It shows the title, a playing marker only while the item
 * is playing, and a background color taken from the ItemType entry whose id equals the item's
 * type.
 */
package at.zalrizo.radiofm4.player.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.ItemType
import at.zalrizo.radiofm4.databinding.ItemPlayerPodcastItemBinding

class PlayerPodcastItemViewHolder(private val binding: ItemPlayerPodcastItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private lateinit var item: BroadcastItem

    fun bind(item: BroadcastItem) {
        this.item = item
        setData()
    }

    private fun setData() {
        binding.apply {
            val context = root.context
            title.text = item.title
            playing.visibility = if (item.isPlaying) View.VISIBLE else View.GONE
            // single throws if no ItemType, or more than one, has this id, so an unmatched type
            // makes the bind fail. A null type skips this block and leaves the previous
            // background.
            item.type?.let { itemType ->
                root.setBackgroundColor(
                    ContextCompat.getColor(
                        context, ItemType.values().single { type -> type.id == itemType }
                            .color
                    )
                )
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): PlayerPodcastItemViewHolder =
            PlayerPodcastItemViewHolder(
                ItemPlayerPodcastItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
