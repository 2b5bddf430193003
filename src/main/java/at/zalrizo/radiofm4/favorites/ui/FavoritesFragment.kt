/*
 * Lists the stored favorites, lets the user play, remove or share them, and reloads the list on
 * swipe. Each change reads the full list from FavoritesRepository and builds a fresh
 * FavoritesAdapter, because an adapter holds a fixed list. Row taps and removals come back from
 * the adapter into itemClicked and clickRemoveCallback. The view binding exists only between
 * onCreateView and onDestroyView, and playerViewModel is set in onViewCreated, so the click
 * handlers depend on that order.
 */
package at.zalrizo.radiofm4.favorites.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.ItemType
import at.orf.android.orfaudioplayer.model.removeHTMLTags
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentFavoritesBinding
import at.zalrizo.radiofm4.favorites.model.FavoriteSong
import at.zalrizo.radiofm4.favorites.repository.FavoritesRepository

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

class FavoritesFragment : Fragment() {

    private var _binding: FragmentFavoritesBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    lateinit var playerViewModel: PlayerViewModel
    /**
     * Starts empty; updateAdapter replaces it with an adapter holding the stored favorites.
     */
    private var adapter = FavoritesAdapter(
        emptyList(),
        { itemClicked(it) },
        { clickRemoveCallback(it) })
    /**
     * Fetched from the Koin scope on first use, not when the fragment is constructed.
     */
    private val favoritesRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<FavoritesRepository>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needed so that onCreateOptionsMenu is called and the share menu item appears.
        setHasOptionsMenu(true)
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerViewModel = getViewModel<PlayerViewModel>()

        initSwipeToRefresh()
        updateAdapter(favoritesRepository.getFavorites())
        initShareClick()
    }

    private fun initShareClick() {
        binding.share.setOnClickListener {
            var artistsString = ""
            var explanationString = ""

            // Contributions and promos go into one group with a player link. Every other item goes
            // into the artist group as interpreter and title.
            for (item in favoritesRepository.getFavorites()) {
                val broadcastItem = item.broadcastItem
                if (broadcastItem.type == ItemType.CONTRIBUTION.id || broadcastItem.type == ItemType.PROMO.id) {
                    explanationString =
                        explanationString + "${broadcastItem.title} - ${getShareString(
                            broadcastItem
                        )}\n"
                } else {
                    artistsString =
                        artistsString + "${broadcastItem.interpreter.removeHTMLTags()} - ${broadcastItem.title}\n"
                }
            }

            // The artists' lines, then the contributions' lines, each group starting at column zero.
            val shareText = "$artistsString\n$explanationString"

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareText)
                putExtra(Intent.EXTRA_SUBJECT, "Radio FM4 Favoriten")
            }

            startActivity(
                Intent.createChooser(
                    sendIntent,
                    getString(R.string.info_button_share)
                )
            )
        }
    }

    /**
     * Builds the player link from the broadcast day and from the program key with its first
     * character replaced by 4, so key X123 gives 4123. It then appends the start time in
     * milliseconds after a slash when the item has one.
     */
    private fun getShareString(broadcastItem: BroadcastItem): String {
        var shareUrl =
            getString(
                R.string.player_url,
                broadcastItem.broadcastDay,
                "4${broadcastItem.programKey?.substring(1)}"
            )
        broadcastItem.startISO?.let { shareUrl += "/${it.millis}" }

        return shareUrl
    }

    private fun initSwipeToRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // The read is synchronous, so the spinner can be stopped right away.
            updateAdapter(favoritesRepository.getFavorites())
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun showLoading() {
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun enableRefresh() {
        binding.swipeRefresh.isEnabled = true
    }

    private fun disableRefresh() {
        binding.swipeRefresh.isEnabled = false
    }

    private fun updateAdapter(songs: List<FavoriteSong>) {
        Timber.d("songs: ${songs.size}")

        if (songs.isEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.emptyText.visibility = View.GONE
        }

        adapter = FavoritesAdapter(
            songs,
            { itemClicked(it) },
            { clickRemoveCallback(it) })

        binding.recyclerView.swapAdapter(adapter, false)
    }

    private fun itemClicked(item: FavoriteSong) {
        val broadcastItem = item.broadcastItem
        // Music items only show a popup. Other items need a program key to be played and are
        // skipped without one.
        if (broadcastItem.type == ItemType.MUSIC.id) {

            // The view and its context are null once the view is gone, and then no popup appears.
            view?.context?.let {
                playerViewModel.showMusicPopup(
                    it,
                    true,
                    R.string.music_favorites_popup_text
                )
            }

        } else {
            val programKey = broadcastItem.programKey ?: return
            playerViewModel
                .playOnDemandStream(programKey, broadcastItem.broadcastDay, broadcastItem.id)
            findNavController().navigate(R.id.live_dest)
        }
    }

    private fun clickRemoveCallback(item: FavoriteSong) {
        Timber.d("Remove or unsubscribe")
        // The removal is stored first, so the following read already sees the shorter list.
        favoritesRepository.removeFavoriteById(item.id)
        updateAdapter(favoritesRepository.getFavorites())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_favorites, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Shares every favorite as interpreter and title. The interpreter and its dash are left
        // out when the interpreter is null or empty, so such an item gives just its title.
        if (item.itemId == R.id.action_favorites) {

            // share button pressed
            var shareText = ""

            val favorites = favoritesRepository.getFavorites()
            for (fav in favorites) {
                val song = fav.broadcastItem
                if (!song.interpreter.isNullOrEmpty()) shareText += "${song.interpreter.removeHTMLTags()} - "
                shareText += "${song.title}\n"
            }
            shareText += "\n"

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, shareText)
                putExtra(Intent.EXTRA_SUBJECT, "Radio FM4 Favoriten")
            }

            startActivity(
                Intent.createChooser(
                    sendIntent,
                    getString(R.string.info_button_share)
                )
            )

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop holding the
        // destroyed views.
        _binding = null
    }
}
