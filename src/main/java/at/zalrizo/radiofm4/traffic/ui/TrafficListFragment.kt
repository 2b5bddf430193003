/*
 * Lists the current traffic reports from TrafficViewModel through the showList helper. Each report
 * fills one row's district, street and message text views. The binding lives only from
 * onCreateView to onDestroyView.
 */
package at.zalrizo.radiofm4.traffic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentTrafficListBinding
import at.zalrizo.radiofm4.util.showList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The current traffic reports.
 */
class TrafficListFragment : Fragment() {

    private var _binding: FragmentTrafficListBinding? = null
    /**
     * Reading it outside the view's lifetime throws.
     */
    private val binding get() = _binding!!

    private val viewModel: TrafficViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTrafficListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // item_traffic_item must contain views with the ids district, street and message.
        // Otherwise findViewById returns null and the assignment throws.
        showList(viewModel.traffic, binding.recyclerView, R.layout.item_traffic_item) { row, message ->
            row.findViewById<TextView>(R.id.district).text = message.district
            row.findViewById<TextView>(R.id.street).text = message.street
            row.findViewById<TextView>(R.id.message).text = message.message
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
