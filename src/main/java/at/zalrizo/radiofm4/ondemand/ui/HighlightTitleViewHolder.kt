/*
 * Shows the header row of the highlights list, whose title is always the featured string resource.
 * bind takes no data and only sets that text, and create inflates the row without attaching it to
 * the parent.
 */
package at.zalrizo.radiofm4.ondemand.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemHighlightTitleBinding

class HighlightTitleViewHolder(private val binding: ItemHighlightTitleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        setTitle()
    }

    private fun setTitle() {
        binding.title.text = itemView.resources.getString(R.string.featured)
    }

    companion object {
        fun create(parent: ViewGroup): HighlightTitleViewHolder {
            val binding = ItemHighlightTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HighlightTitleViewHolder(binding)
        }
    }
}
