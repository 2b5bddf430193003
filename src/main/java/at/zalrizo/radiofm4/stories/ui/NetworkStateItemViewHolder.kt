/*
 * A list row that shows a network error message and has a retry button that calls back to the
 * list's owner.
 */
package at.zalrizo.radiofm4.stories.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.NetworkState
import at.zalrizo.radiofm4.R

class NetworkStateItemViewHolder(
    private val view: View,
    private val retryCallback: () -> Unit
) : RecyclerView.ViewHolder(view) {
    private val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
    /**
     * Each tap on the button calls retryCallback, which the caller passes in through create.
     */
    private val retry = view.findViewById<Button>(R.id.retry_button)
        .also {
            it.setOnClickListener { retryCallback() }
        }
    private val errorMsg = view.findViewById<TextView>(R.id.error_msg)

    fun bindTo(networkState: NetworkState?) {
        // Sets the error text to the fixed no-network string. The passed state is not read.
        errorMsg.text = view.context.getString(R.string.no_network)
    }

    companion object {
        fun create(parent: ViewGroup, retryCallback: () -> Unit): NetworkStateItemViewHolder {
            // Passing false for attachToRoot leaves adding the view to the RecyclerView.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.network_state_item, parent, false)
            return NetworkStateItemViewHolder(view, retryCallback)
        }

        /**
         * Maps true to VISIBLE and false to GONE, so a hidden view takes up no space in the
         * layout.
         */
        fun toVisibility(constraint: Boolean): Int {
            return if (constraint) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
