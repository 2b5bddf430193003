/*
 * Lays out push topics as an optional description row, one row per topic, and a closing row
 * leading to the last messages. Topics without children show a switch; groups open through
 * divideGroupClicked. The caller calls showLoading when a subscription request starts and
 * hideLoading when it ends, each time passing the subscribed state to show. Both replace the topic
 * with a copy carrying that state and redraw its row. While an id is in loading, that topic's
 * switch is disabled and taps on its row are ignored.
 */
package at.zalrizo.radiofm4.push.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.push.models.PushTopic

/**
 * The push topics: the description when there is one, each topic with its switch or, for a group,
 * the way into it, and last the way to the last messages. While a topic's subscription changes, its
 * switch waits; the topic keeps the state that the server confirmed.
 */
class PushTopicsAdapter(
    private val description: String? = null,
    topics: List<PushTopic>,
    private val itemClicked: (PushTopic) -> Unit,
    private val divideGroupClicked: (PushTopic) -> Unit,
    private val footerClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A private copy, so update can replace entries without touching the caller's list.
     */
    private val topics = topics.toMutableList()
    /**
     * Ids with a request under way. Because it is a set, repeated showLoading calls for one id are
     * stored once, and a single hideLoading clears it.
     */
    private val loading = mutableSetOf<String>()
    /**
     * When a description is shown, every topic sits one row lower.
     */
    private val headerCount get() = if (description == null) 0 else 1

    fun showLoading(topicId: String?, isSubscribed: Boolean) {
        // A topic without an id cannot be found, so nothing changes.
        topicId ?: return
        loading.add(topicId)
        update(topicId, isSubscribed)
    }

    fun hideLoading(topicId: String?, isSubscribed: Boolean) {
        topicId ?: return
        loading.remove(topicId)
        update(topicId, isSubscribed)
    }

    private fun update(topicId: String, isSubscribed: Boolean) {
        // Only the top level is searched. A topic inside a group's childTopics is not found, and
        // the call does nothing.
        val index = topics.indexOfFirst { it.id == topicId }
        if (index < 0) return
        // PushTopic's fields are read-only, so the entry is replaced with a copy carrying the new
        // state.
        topics[index].let { topics[index] = PushTopic(it.id, it.name, it.key, isSubscribed, it.childTopics) }
        // Converts list index to row position: with a description, topic index 2 is row 3.
        notifyItemChanged(index + headerCount)
    }

    /**
     * Description row if any, then the topics, then the footer; an empty topic list still shows
     * the footer.
     */
    override fun getItemCount() = headerCount + topics.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position < headerCount -> R.layout.item_push_description
        // The footer is checked before topics are indexed, so its position never reaches the list.
        position == itemCount - 1 -> R.layout.item_push_message
        // A null or empty child list marks a plain topic with a switch.
        topics[position - headerCount].childTopics.isNullOrEmpty() -> R.layout.item_push_item
        else -> R.layout.item_push_group
    }

    /**
     * All binding happens in onBindViewHolder, so a bare holder around the inflated view type is
     * enough.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The type is computed again from the position rather than taken from the holder; both
        // come from getItemViewType.
        when (getItemViewType(position)) {
            R.layout.item_push_description -> view.findViewById<TextView>(R.id.description).text = description
            R.layout.item_push_message -> view.setOnClickListener { footerClicked() }
            R.layout.item_push_group -> {
                val topic = topics[position - headerCount]
                view.findViewById<TextView>(R.id.title).text = topic.name
                view.setOnClickListener { divideGroupClicked(topic) }
            }
            R.layout.item_push_item -> {
                val topic = topics[position - headerCount]
                val waiting = topic.id in loading
                view.findViewById<TextView>(R.id.title).text = topic.name
                view.findViewById<View>(R.id.progress_bar).visibility = if (waiting) View.VISIBLE else View.GONE
                view.findViewById<CompoundButton>(R.id.toggle).apply {
                    // A null subscription state shows as off.
                    isChecked = topic.isSubscribed == true
                    isEnabled = !waiting
                }
                // The listener captures waiting as of this bind. showLoading and hideLoading
                // rebind the row, which keeps it current.
                view.setOnClickListener { if (!waiting) itemClicked(topic) }
            }
        }
    }
}
