/*
 * A row holder for the plain on-demand layout that shows interpreter and title, colours the row by
 * item type and offers a favourite toggle. create inflates the row, and bind stores the item and
 * refreshes every view. The click listeners are set once in init and read whichever item was bound
 * last, so bind must run before any click. A favourite click calls the callback, then flips the
 * item's flag in place and redraws the heart.
 */
package at.zalrizo.radiofm4.player.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.ItemType
import at.orf.android.orfaudioplayer.model.removeHTMLTags
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemOnDemandBinding
import at.zalrizo.radiofm4.player.getItemColor

class PlayerItemViewHolder(
    private val binding: ItemOnDemandBinding,
    private val clickCallback: (BroadcastItem) -> Unit,
    private val favoriteClickCallback: (BroadcastItem) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Accessing this lateinit property before bind has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: BroadcastItem

    init {
        binding.root.setOnClickListener {
            clickCallback(item)
        }
        binding.favorite.setOnClickListener {
            // The callback runs before the flag flips, so it sees the item's previous favourite
            // state.
            favoriteClickCallback(item)
            item.isFavorite = !item.isFavorite
            toggleFavorite()
        }
    }

    private fun toggleFavorite() {
        if (item.isFavorite) {
            binding.favoriteImage.setImageResource(R.drawable.ic_favorite_full_28px)
        } else {
            binding.favoriteImage.setImageResource(R.drawable.ic_favorite_28px)
        }
    }

    fun bind(item: BroadcastItem) {
        this.item = item
        setData()
    }

    private fun setData() {
        val context = binding.root.context
        binding.interpreter.text = removeHTMLTags(item.interpreter)
        binding.title.text = item.title
        // The playing indicator is always hidden in this row.
        binding.playing.visibility = View.GONE
        // The background changes only when type is non-null; getItemColor maps the type to a
        // colour resource.
        item.type?.let {
            binding.root.setBackgroundColor(ContextCompat.getColor(context, getItemColor(it)))
        }
        setInterpretLineHeight()

        // News and easy-news items hide the favourite button, and all other types show it.
        binding.favorite.visibility = if (item.type == ItemType.NEWS.id || item.type == ItemType.NEWS_EASY.id) {
            View.GONE
        } else {
            View.VISIBLE
        }
        toggleFavorite()
    }

    /**
     * Without an interpreter the title gets 3 lines. With one, the title gets 1 or 2 lines
     * depending on whether the interpreter text fits on one line.
     */
    private fun setInterpretLineHeight() {
        if (item.interpreter.isNullOrEmpty()) {
            binding.title.maxLines = 3
            return
        }

        // rough number of characters that fit into one interpreter line, known once the row is
        // laid out
        binding.interpreter.doOnLayout {
            // For example, a measured width of 540 px gives 540 / 27 = 20 characters. A
            // 25-character interpreter then limits the title to 1 line, and a 15-character
            // interpreter allows 2 lines.
            val maxTextLengthForInterpreterLine = binding.interpreter.measuredWidth / 27
            if (item.interpreter?.length ?: 0 > maxTextLengthForInterpreterLine) {
                binding.title.maxLines = 1
            } else {
                binding.title.maxLines = 2
            }
        }
    }

    companion object {
        /**
         * The row is inflated without attaching it to parent, because RecyclerView adds the item
         * view itself.
         */
        fun create(
            parent: ViewGroup,
            clickCallback: (BroadcastItem) -> Unit,
            favoriteClickCallback: (BroadcastItem) -> Unit
        ): PlayerItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemOnDemandBinding.inflate(inflater, parent, false)
            return PlayerItemViewHolder(binding, clickCallback, favoriteClickCallback)
        }
    }
}
