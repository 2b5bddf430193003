/*
 * Lists highlighted broadcasts under one title row. Position 0 is always the title, and each later
 * position p shows broadcasts[p - 1]. The layout resource id doubles as the view type, so
 * onCreateViewHolder picks the holder by comparing against the title layout.
 */
package at.zalrizo.radiofm4.ondemand.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.Broadcast
import at.zalrizo.radiofm4.R

/**
 * The highlights: a header row, then the highlighted broadcasts.
 */
class HighlightsAdapter(
    private val broadcasts: List<Broadcast>,
    private val clickCallback: (broadcastId: Int?, programKey: String, day: Int?, scheduled: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int) =
        if (position == 0) R.layout.item_highlight_title else R.layout.item_ondemand_broadcast

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == R.layout.item_highlight_title) HighlightTitleViewHolder.create(parent)
        else BroadcastViewHolder.create(parent, clickCallback)

    /**
     * Binding goes by holder type. With an empty list only the title row exists, so the index p -
     * 1 is never reached.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HighlightTitleViewHolder -> holder.bind()
            is BroadcastViewHolder -> holder.bind(broadcasts[position - 1])
        }
    }

    /**
     * One more than the list for the title row: three broadcasts give four rows.
     */
    override fun getItemCount() = broadcasts.size + 1
}
