/*
 * Supplies RecyclerView rows for favorite songs. Each row is inflated from item_favorite_song and
 * wrapped in a FavoritesViewHolder, and binding hands the song at that position to the holder's
 * bind method. The row count is always the current size of the backing list.
 */
package at.zalrizo.radiofm4.favorites.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.favorites.models.FavoriteSong;
import at.zalrizo.radiofm4.favorites.views.FavoritesViewHolder;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import java.util.List;

public class FavoritesListAdapter extends RecyclerView.Adapter<BindableViewHolder<?>> {

    /**
     * The fragment passes its own favorites list. Growing or shrinking that list changes what
     * getItemCount reports.
     */
    private List<FavoriteSong> list;

    public FavoritesListAdapter(List<FavoriteSong> list) {
        this.list = list;
    }

    @Override
    public BindableViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_song, parent, false);
        return new FavoritesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        // Uses the raw holder type so that any FavoriteSong can go to bind without a wildcard
        // cast.
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
