/*
 * Shows one podcast. It reads its arguments from the bundle, asks PodcastDetailViewModel for the
 * feed at feedXmlUrl, and on success fills the list with a PodcastDetailAdapter whose episode taps
 * go to PlayerViewModel.playPodcast. The options menu copies the feed address to the clipboard or
 * opens the Spotify address with an ACTION_VIEW intent; that second item is shown only when such
 * an address exists. args is set in onViewCreated and read by both menu callbacks, so they depend
 * on it having run first.
 */
package at.zalrizo.radiofm4.podcasts.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.orf.android.orfaudioplayer.api.Status
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentPodcastDetailBinding
import at.zalrizo.radiofm4.util.message
import at.zalrizo.radiofm4.util.networkError
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A podcast's episodes from its feed; an episode plays. The menu copies the feed's address or
 * opens the podcast on Spotify.
 */
class PodcastDetailFragment : Fragment() {

    private var _binding: FragmentPodcastDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the non-null assertion throws outside
     * that span.
     */
    private val binding get() = _binding!!

    private val viewModel: PodcastDetailViewModel by viewModel()
    /**
     * Set in onViewCreated. The menu callbacks read it too, so they depend on that having
     * happened.
     */
    private lateinit var args: PodcastDetailFragmentArgs

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this, the fragment's menu callbacks are never called.
        setHasOptionsMenu(true)
        _binding = FragmentPodcastDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        args = PodcastDetailFragmentArgs.fromBundle(requireArguments())
        val playerViewModel: PlayerViewModel = getViewModel()
        // The view model keeps the first LiveData it made, so a recreated view observes the same
        // result instead of loading again.
        viewModel.detail(args.feedXmlUrl).observe(viewLifecycleOwner) {
            when (it.status) {
                // A success without data leaves the list as it was.
                Status.SUCCESS -> it.data?.let { detail ->
                    binding.recyclerView.adapter = PodcastDetailAdapter(detail, args.info, detail.episodes) { episode ->
                        playerViewModel.playPodcast(detail, episode)
                    }
                }
                Status.ERROR -> networkError()
                Status.LOADING -> Unit
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_podcast_detail, menu)
        // Without a Spotify address the item is hidden, so the open action below is reached only
        // when one exists.
        menu.findItem(R.id.action_open_spotify).isVisible = args.feedSpotifyUrl != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_copy_xml -> {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is the podcasts string; the clip text is the feed address itself.
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.podcasts), args.feedXmlUrl))
            message(getString(R.string.podcast_feed_copied))
            true
        }
        R.id.action_open_spotify -> {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.feedSpotifyUrl)))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself stays alive.
        _binding = null
    }
}
