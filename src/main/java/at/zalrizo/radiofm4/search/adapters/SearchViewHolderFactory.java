/*
 * Builds search result view holders. Both view types inflate the same item_search_result layout,
 * and only the holder class wrapped around it differs.
 */
package at.zalrizo.radiofm4.search.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.search.views.BroadcastItemViewHolder;
import at.zalrizo.radiofm4.search.views.BroadcastViewHolder;
import at.zalrizo.radiofm4.views.BindableViewHolder;

public class SearchViewHolderFactory {

    private LayoutInflater inflater;

    public SearchViewHolderFactory(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Returns null for any viewType other than the two SearchAdapter constants.
     * SearchAdapter.getItemViewType only returns those two.
     */
    public BindableViewHolder createFor(ViewGroup parent, int viewType) {
        BindableViewHolder viewHolder;
        switch (viewType) {
            case SearchAdapter.TYPE_BROADCAST:
                viewHolder = broadcast(parent);
                break;
            case SearchAdapter.TYPE_BROADCAST_ITEM:
                viewHolder = broadcastItem(parent);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    private BindableViewHolder broadcast(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.item_search_result, parent, false);
        return new BroadcastViewHolder(view);
    }

    private BindableViewHolder broadcastItem(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_result, parent, false);
        return new BroadcastItemViewHolder(view);
    }
}
