/*
 * Shows More menu items in a RecyclerView, using each item's layout resource ID as its view type,
 * so one number both picks and inflates the holder. Taps are passed on to clickCallback.
 */
package at.zalrizo.radiofm4.more.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.more.models.MoreMenuItem

class MoreAdapter(private val dataSet: List<MoreMenuItem>, private val clickCallback: (MoreMenuItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return if (dataSet[position].fullRow) {
            R.layout.item_more_full_row
        } else {
            R.layout.item_more_grid
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the two layout IDs that getItemViewType returns are expected here; any other view
        // type throws.
        return when(viewType) {
            R.layout.item_more_grid -> {
                MoreGridViewHolder.create(parent, clickCallback)
            }
            R.layout.item_more_full_row -> {
                MoreFullRowViewHolder.create(parent, clickCallback)
            }
            else -> {
                throw IllegalArgumentException("unknown view type ${viewType}")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on onCreateViewHolder having built the holder for this same view type.
        when(getItemViewType(position)) {
            R.layout.item_more_grid -> {
                (holder as MoreGridViewHolder).bind(dataSet[position])
            }
            R.layout.item_more_full_row -> {
                (holder as MoreFullRowViewHolder).bind(dataSet[position])
            }
        }
    }

    override fun getItemCount() = dataSet.size
}
