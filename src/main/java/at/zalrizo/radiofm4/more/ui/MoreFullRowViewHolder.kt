/*
 * Binds a more-menu item to a full-width row that shows only its underlined title and reports taps
 * through a callback. create inflates the row, and bind must run before the row can be tapped.
 */
package at.zalrizo.radiofm4.more.ui

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.zalrizo.radiofm4.databinding.ItemMoreFullRowBinding
import at.zalrizo.radiofm4.more.models.MoreMenuItem

class MoreFullRowViewHolder(
    private val binding: ItemMoreFullRowBinding,
    private val clickCallback: (MoreMenuItem) -> Unit,
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Holds the item that is bound now and is replaced on each bind. The click listener reads it
     * when tapped, so a recycled row reports its latest item.
     */
    private lateinit var moreMenuItem: MoreMenuItem

    init {
        // The listener is set once for the life of the holder, not on every bind.
        binding.root.setOnClickListener {
            clickCallback(moreMenuItem)
        }
    }

    fun bind(moreMenuItem: MoreMenuItem) {
        this.moreMenuItem = moreMenuItem
        setTitle()
    }

    private fun setTitle() {
        binding.title.text = moreMenuItem.title
        // OR-ing keeps the flags already set and only adds underlining, so binding the same view
        // again changes nothing.
        binding.title.paintFlags = binding.title.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the holder's view itself.
         */
        fun create(
            parent: ViewGroup,
            clickCallback: (MoreMenuItem) -> Unit,
        ) = MoreFullRowViewHolder(
            binding = ItemMoreFullRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickCallback = clickCallback,
        )
    }
}
