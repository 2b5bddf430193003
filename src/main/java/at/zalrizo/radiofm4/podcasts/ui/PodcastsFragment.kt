/*
 * Lists the station's podcasts from PodcastsViewModel. It does so through the shared showList
 * helper, passing the LiveData, the RecyclerView, the row layout and a function that fills each
 * row. A row tap navigates to the detail screen with the feed address, the optional Spotify
 * address and the info text.
 */
package at.zalrizo.radiofm4.podcasts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.orf.android.orfaudioplayer.model.podcasts.Podcast
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentPodcastsBinding
import at.zalrizo.radiofm4.util.showList
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The station's podcasts; one opens its episodes.
 */
class PodcastsFragment : Fragment() {

    private var _binding: FragmentPodcastsBinding? = null
    private val binding get() = _binding!!

    private val viewModel: PodcastsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPodcastsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lambda gets each inflated row and its podcast.
        showList(viewModel.podcasts, binding.recyclerView, R.layout.item_podcast) { row, podcast ->
            row.findViewById<TextView>(R.id.title).text = podcast.title
            row.findViewById<TextView>(R.id.description).text = podcast.info
            // The listener is set on every fill, so a reused row opens the podcast it now shows.
            row.setOnClickListener { open(podcast) }
        }
    }

    private fun open(podcast: Podcast) {
        findNavController().navigate(
            PodcastsFragmentDirections.actionPodcastsDestToPodcastsDetailDest(podcast.feedXmlUrl, podcast.feedSpotifyUrl, podcast.info.orEmpty())
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment stays alive.
        _binding = null
    }
}
