package at.zalrizo.radiofm4.traffic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import at.orf.android.orfaudioplayer.api.Status
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentTrafficListBinding
import at.zalrizo.radiofm4.util.SimpleListAdapter
import at.zalrizo.radiofm4.util.networkError
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The current traffic reports.
 */
class TrafficListFragment : Fragment() {

    private var _binding: FragmentTrafficListBinding? = null
    private val binding get() = _binding!!

    private val viewModel: TrafficViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTrafficListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.traffic.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> binding.recyclerView.adapter = SimpleListAdapter(it.data.orEmpty(), R.layout.item_traffic_item) { row, message ->
                    row.findViewById<TextView>(R.id.district).text = message.district
                    row.findViewById<TextView>(R.id.street).text = message.street
                    row.findViewById<TextView>(R.id.message).text = message.message
                }
                Status.ERROR -> networkError()
                Status.LOADING -> Unit
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
