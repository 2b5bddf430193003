/*
 * Feeds a RecyclerView from a list of EventRect items. Each row is inflated from item_on_demand,
 * wrapped in an OnDemandHolder and filled by handing the EventRect at that position to the
 * holder's bind. There is only one view type, so every row uses the same layout. The list is kept
 * by reference, so the caller and the adapter share one list.
 */
package at.zalrizo.radiofm4.player.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.player.views.OnDemandHolder;
import at.zalrizo.radiofm4.timelineview.models.EventRect;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OnDemandAdapter extends RecyclerView.Adapter<BindableViewHolder<?>> {

    public final static int TYPE_EVENT_ITEM = 0;

    /**
     * The empty initial list is always replaced by the constructor, so it must receive a non-null
     * list or getItemCount will throw.
     */
    List<EventRect> events = new ArrayList<>();

    public OnDemandAdapter(List<EventRect> events) {
        this.events = events;
    }

    @Override
    public BindableViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_on_demand, parent, false);
        return new OnDemandHolder(view);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(events.get(position));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_EVENT_ITEM;
    }

    /**
     * Only swaps the list reference; no change notification is sent from this method.
     */
    public void setEvents(List<EventRect> events) {
        this.events = events;
    }

}
