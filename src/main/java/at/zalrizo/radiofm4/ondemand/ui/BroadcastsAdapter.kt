/*
 * Fills a RecyclerView with one header row followed by one row per broadcast, and uses layout
 * resource ids as view types so onCreateViewHolder can pick the holder class. The header takes its
 * date from the first broadcast in the list, and every broadcast row gets the same click callback.
 */
package at.zalrizo.radiofm4.ondemand.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.Broadcast
import at.zalrizo.radiofm4.R

class BroadcastsAdapter(
    private val broadcastDataSet: MutableList<Broadcast>,
    private val clickCallback: (broadcastId: Int?, programKey: String, day: Int?, scheduled: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With an empty list the count is still 1, so only the header row exists and it is left
        // unbound.
        if (broadcastDataSet.isEmpty()) {
            return
        }

        // Broadcast rows are shifted by one for the header: with three broadcasts the count is 4,
        // and position 3 binds index 2.
        when (getItemViewType(position)) {
            R.layout.item_ondemand_title -> {
                (holder as BroadcastTitleViewHolder).bind(broadcastDataSet[0])
            }
            R.layout.item_ondemand_broadcast -> {
                (holder as BroadcastViewHolder).bind(broadcastDataSet[position-1])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ondemand_title -> {
                BroadcastTitleViewHolder.create(parent)
            }
            R.layout.item_ondemand_broadcast -> {
                BroadcastViewHolder.create(parent, clickCallback)
            }
            else -> {
                throw IllegalArgumentException("unknown view type $viewType")
            }
        }
    }

    // Position 0 is the date header, the broadcasts follow after it.
    override fun getItemViewType(position: Int) = if (position == 0) R.layout.item_ondemand_title else R.layout.item_ondemand_broadcast

    override fun getItemCount() = broadcastDataSet.size + 1
}
