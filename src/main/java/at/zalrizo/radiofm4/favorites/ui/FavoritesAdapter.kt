/*
 * Shows a fixed list of favorites with one row layout and hands each row's tap and remove actions
 * to the callbacks given by the caller. The list is never changed here, so new data needs a new
 * adapter.
 */
package at.zalrizo.radiofm4.favorites.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.favorites.model.FavoriteSong

import timber.log.Timber

class FavoritesAdapter(
    private val dataSet: List<FavoriteSong>,
    private val itemClicked: ((FavoriteSong) -> Unit),
    private val clickRemoveCallback: (FavoriteSong) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The layout id doubles as the only view type, so onCreateViewHolder and onBindViewHolder can
     * match on it, and any other value makes creation throw.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_favorite_song
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_favorite_song -> {
                FavoritesHolder.create(parent, itemClicked, clickRemoveCallback)
            }
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_favorite_song -> {
                (holder as FavoritesHolder).bind(dataSet[position])
            }
        }
    }

    override fun getItemCount(): Int {
        Timber.d("songs item count: ${dataSet.size}")

        return dataSet.size
    }
}
