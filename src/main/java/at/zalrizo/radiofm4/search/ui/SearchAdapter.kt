/*
 * Shows a fixed list of search hits in a RecyclerView, choosing one of two row kinds from each
 * hit's entity string. getItemViewType decides the kind. onCreateViewHolder builds the matching
 * holder and hands it the shared click callback. onBindViewHolder casts the holder back to that
 * same kind to bind the hit, so these three methods must keep one type mapping.
 */
package at.zalrizo.radiofm4.search.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.BroadcastSearch
import at.orf.android.orfaudioplayer.model.Hit

class SearchAdapter(
    private val items: List<Hit>,
    private val clickCallback: (searchResultItemData: BroadcastSearch) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var TYPE_BROADCAST = 0
    private val TYPE_BROADCAST_ITEM = 1
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_BROADCAST -> {
                (holder as SearchBroadcastViewHolder).bind(items[position])
            }
            TYPE_BROADCAST_ITEM -> {
                (holder as SearchBroadcastItemViewHolder).bind(items[position])
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BROADCAST                -> SearchBroadcastViewHolder.create(
                parent,
                clickCallback
            )
            TYPE_BROADCAST_ITEM           -> SearchBroadcastItemViewHolder.create(
                parent,
                clickCallback
            )
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Any entity other than "BroadcastItem" maps to the broadcast row, and so does a null data or
     * a null entity, so this method never yields a type that onCreateViewHolder rejects.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].data?.entity) {
            "Broadcast"     -> TYPE_BROADCAST
            "BroadcastItem" -> TYPE_BROADCAST_ITEM
            else            -> TYPE_BROADCAST
        }
    }

}
