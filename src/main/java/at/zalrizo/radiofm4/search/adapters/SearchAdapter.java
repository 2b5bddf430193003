/*
 * RecyclerView adapter for search hits. Each hit's entity string picks a view type,
 * SearchViewHolderFactory builds the holder for that type, and binding hands the whole Hit to the
 * holder.
 */
package at.zalrizo.radiofm4.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.zalrizo.radiofm4.search.models.Hit;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<BindableViewHolder<?>> {

    /**
     * View type constants that SearchViewHolderFactory switches on to choose the holder class.
     */
    public final static int TYPE_BROADCAST = 0;
    public final static int TYPE_BROADCAST_ITEM = 1;

    private SearchViewHolderFactory searchViewHolderFactory;
    /**
     * The list passed to the constructor is stored by reference, not copied, so the caller's list
     * is what the adapter shows.
     */
    private List<Hit> items;

    public SearchAdapter(Context context, List<Hit> items) {
        this.searchViewHolderFactory = new SearchViewHolderFactory(LayoutInflater.from(context));
        this.items = items;
    }

    @Override
    public BindableViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        return searchViewHolderFactory.createFor(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Any entity other than "BroadcastItem", including unknown ones, falls through to
        // TYPE_BROADCAST. A null entity would throw, because Java's switch on a String rejects
        // null.
        String entity = items.get(position).getBroadcastSearch().getEntity();
        switch (entity) {
            case "BroadcastItem":
                return TYPE_BROADCAST_ITEM;
            case "Broadcast":
            default:
                return TYPE_BROADCAST;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
