package at.zalrizo.radiofm4.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.api.Status

/**
 * A list of [items], each in a row of [layout] that [bind] fills.
 */
class SimpleListAdapter<T>(
    private val items: List<T>,
    @LayoutRes private val layout: Int,
    private val bind: (View, T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses one view type, so viewType is ignored. The holder keeps no view references,
     * so bind has to look its views up on each call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    /**
     * Recycled rows are bound again, so bind must set every view it touches, or values from an
     * earlier item stay on screen.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, items[position])

    override fun getItemCount() = items.size
}

/**
 * Shows the loaded items of [resource] in [list], each in a row of [layout] that [bind] fills; a
 * failed load says the network failed.
 */
fun <T> Fragment.showList(resource: LiveData<Resource<List<T>>>, list: RecyclerView, @LayoutRes layout: Int, bind: (View, T) -> Unit) {
    resource.observe(viewLifecycleOwner) {
        when (it.status) {
            // Each success replaces the adapter with a new one over its data. Null data gives an
            // empty list.
            Status.SUCCESS -> list.adapter = SimpleListAdapter(it.data.orEmpty(), layout, bind)
            Status.ERROR -> networkError()
            // A load in progress leaves the current adapter, so earlier rows stay visible.
            Status.LOADING -> Unit
        }
    }
}
