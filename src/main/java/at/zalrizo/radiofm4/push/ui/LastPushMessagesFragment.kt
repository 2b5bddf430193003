package at.zalrizo.radiofm4.push.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.api.Status
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.push.models.PushMessage
import at.zalrizo.radiofm4.util.networkError
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The push messages this device got last.
 */
class LastPushMessagesFragment : Fragment() {

    private val viewModel: LastPushTopicsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_last_push_topics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        viewModel.messages.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> list.adapter = MessagesAdapter(it.data.orEmpty())
                Status.ERROR -> networkError()
                Status.LOADING -> Unit
            }
        }
    }

    private class MessagesAdapter(private val messages: List<PushMessage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_last_push_message, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            holder.itemView.findViewById<TextView>(R.id.title).text = message.title
            holder.itemView.findViewById<TextView>(R.id.message).text = message.message
            holder.itemView.findViewById<TextView>(R.id.time).text = message.sentAt?.toString("dd.MM.yyyy HH:mm")
        }

        override fun getItemCount() = messages.size
    }
}
