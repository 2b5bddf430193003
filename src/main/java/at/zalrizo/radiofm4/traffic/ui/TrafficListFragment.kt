package at.zalrizo.radiofm4.traffic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.api.Status
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.traffic.models.TrafficMessage
import at.zalrizo.radiofm4.util.networkError
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The current traffic reports.
 */
class TrafficListFragment : Fragment() {

    private val viewModel: TrafficViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_traffic_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        viewModel.traffic.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> list.adapter = TrafficAdapter(it.data.orEmpty())
                Status.ERROR -> networkError()
                Status.LOADING -> Unit
            }
        }
    }

    private class TrafficAdapter(private val messages: List<TrafficMessage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_traffic_item, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            holder.itemView.findViewById<TextView>(R.id.district).text = message.district
            holder.itemView.findViewById<TextView>(R.id.street).text = message.street
            holder.itemView.findViewById<TextView>(R.id.message).text = message.message
        }

        override fun getItemCount() = messages.size
    }
}
