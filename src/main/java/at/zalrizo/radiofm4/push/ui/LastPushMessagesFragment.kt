/*
 * Lists the push messages this device received most recently, taken from LastPushTopicsViewModel
 * through the shared showList helper. Each row is filled with the title, text and send time.
 */
package at.zalrizo.radiofm4.push.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentLastPushTopicsBinding
import at.zalrizo.radiofm4.util.showList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The push messages this device got last.
 */
class LastPushMessagesFragment : Fragment() {

    private var _binding: FragmentLastPushTopicsBinding? = null
    private val binding get() = _binding!!

    private val viewModel: LastPushTopicsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLastPushTopicsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lambda gets each inflated row and its message.
        showList(viewModel.messages, binding.recyclerView, R.layout.item_last_push_message) { row, message ->
            row.findViewById<TextView>(R.id.title).text = message.title
            row.findViewById<TextView>(R.id.message).text = message.message
            // A message without a send time leaves the field empty. The pattern gives two-digit
            // day and month, a four-digit year, then 24-hour hours and minutes.
            row.findViewById<TextView>(R.id.time).text = message.sentAt?.toString("dd.MM.yyyy HH:mm")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment stays alive.
        _binding = null
    }
}
