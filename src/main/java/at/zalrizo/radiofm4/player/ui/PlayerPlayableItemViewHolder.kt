/*
 * Binds one on-demand broadcast row in a list. It shows the start time and title, colors the row
 * by item type, and passes whole-row, favorite and share taps to the three callbacks. The click
 * listeners are wired once in the constructor but read the item field, so bind must run before any
 * tap, and RecyclerView binds each holder before showing it. setData fills text, colors and
 * favorite visibility from the bound item. toggleFavorite only refreshes the heart icon, both
 * after binding and after a favorite tap.
 */
package at.zalrizo.radiofm4.player.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.ItemType
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemOnDemandPlayableBinding
import at.zalrizo.radiofm4.player.getItemColor

class PlayerPlayableItemViewHolder(
    private val binding: ItemOnDemandPlayableBinding,
    private val clickCallback: (BroadcastItem) -> Unit,
    private val favoriteClickCallback: (BroadcastItem) -> Unit,
    private val shareClickCallback: (BroadcastItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var item: BroadcastItem

    init {
        binding.root.setOnClickListener {
            clickCallback(item)
        }
        binding.favorite.setOnClickListener {
            // The callback gets the item before its favorite flag is flipped, so it sees the old
            // value. The flag and the icon then change locally without waiting on anything from
            // the callback.
            favoriteClickCallback(item)
            item.isFavorite = !item.isFavorite
            toggleFavorite()
        }
        binding.share.setOnClickListener { shareClickCallback(item) }
    }

    fun bind(item: BroadcastItem) {
        this.item = item
        setData()
    }

    private fun setData() {
        binding.apply {
            val context = root.context
            time.text = item.startISO?.toString("HH:mm")
            title.text = item.title
            playing.gone()

            // With a null type, the background and text colors are left as they were, so a
            // recycled holder keeps the previous row's colors.
            item.type?.let { type ->
                root.setBackgroundColor(ContextCompat.getColor(context, getItemColor(type)))
                if (type == ItemType.SPORT.id) {
                    time.setTextColor(ContextCompat.getColor(context, R.color.black))
                    title.setTextColor(ContextCompat.getColor(context, R.color.black))
                } else {
                    time.setTextColor(ContextCompat.getColor(context, R.color.white))
                    title.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }

            favorite.isGone =
                item.type == ItemType.NEWS.id || item.type == ItemType.NEWS_EASY.id
            toggleFavorite()
        }
    }

    private fun toggleFavorite() {
        val icon = if (item.isFavorite) {
            R.drawable.ic_favorite_full_28px
        } else R.drawable.ic_favorite_28px
        binding.favoriteImage.setImageResource(icon)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            clickCallback: (item: BroadcastItem) -> Unit,
            favoriteClickCallback: (item: BroadcastItem) -> Unit,
            shareClickCallback: (item: BroadcastItem) -> Unit
        ) = PlayerPlayableItemViewHolder(
            ItemOnDemandPlayableBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            clickCallback,
            favoriteClickCallback,
            shareClickCallback
        )
    }
}
