package at.zalrizo.radiofm4.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [items], each in a row of [layout] that [bind] fills.
 */
class SimpleListAdapter<T>(
    private val items: List<T>,
    @LayoutRes private val layout: Int,
    private val bind: (View, T) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(holder.itemView, items[position])

    override fun getItemCount() = items.size
}
