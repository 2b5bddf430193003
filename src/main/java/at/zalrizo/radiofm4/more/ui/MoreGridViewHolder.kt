/*
 * Binds a more-menu item to a grid cell with a title and an optional icon that Glide loads, and
 * reports taps through a callback. bind stores the item, then sets the title and then the icon.
 * The single click listener reads the stored item, so bind must run before the first tap.
 */
package at.zalrizo.radiofm4.more.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.zalrizo.radiofm4.databinding.ItemMoreGridBinding
import at.zalrizo.radiofm4.more.models.MoreMenuItem
import com.bumptech.glide.Glide

class MoreGridViewHolder(
    private val binding: ItemMoreGridBinding,
    private val clickCallback: (MoreMenuItem) -> Unit,
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Replaced on each bind. The listener installed in init reads it when the cell is tapped.
     */
    private lateinit var moreMenuItem: MoreMenuItem

    init {
        binding.root.setOnClickListener {
            clickCallback(moreMenuItem)
        }
    }

    /**
     * Both the title and the icon are reset on every call, so a recycled cell shows nothing left
     * over from its earlier item.
     */
    fun bind(moreMenuItem: MoreMenuItem) {
        this.moreMenuItem = moreMenuItem
        setTitle()
        setIcon()
    }

    private fun setIcon() {
        val iconResId = moreMenuItem.iconResId
        // Items without an icon make no Glide request; the icon of the item bound before is cleared.
        if (iconResId != null) {
            // Loading into the same ImageView again lets Glide replace the request it started for
            // the earlier item.
            Glide.with(binding.root.context)
                .load(iconResId)
                .into(binding.icon)
        } else {
            Glide.with(binding.root.context).clear(binding.icon)
        }
    }

    private fun setTitle() {
        binding.title.text = moreMenuItem.title
    }

    companion object {
        /**
         * Inflates with attachToRoot false, leaving RecyclerView to add the view to the grid.
         */
        fun create(
            parent: ViewGroup,
            clickCallback: (MoreMenuItem) -> Unit,
        ) = MoreGridViewHolder(
            binding = ItemMoreGridBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickCallback = clickCallback,
        )
    }
}
