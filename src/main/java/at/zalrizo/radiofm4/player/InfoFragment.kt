/*
 * Shows the details of one song or broadcast item that arrives through the navigation arguments:
 * cover, title, interpreter and, for non-music items, an HTML description. It also lets the user
 * vote a song up or down, share it and mark it as a favorite. onViewCreated first reads the item
 * into currentSong, then wires the click handlers, shows or hides the vote buttons and fills the
 * views. Votes go through InfoViewModel, whose observed resources move through loading, success or
 * error states. The flag alreadyVoted is shared by both vote handlers and their observers.
 * Favorites are read and written through FavoritesRepository.
 */
package at.zalrizo.radiofm4.player

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.orf.android.orfaudioplayer.model.CurrentSong
import at.orf.android.orfaudioplayer.model.ItemType
import at.orf.android.orfaudioplayer.api.Status
import at.orf.android.orfaudioplayer.viewmodel.InfoViewModel
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentInfoBinding
import at.zalrizo.radiofm4.favorites.model.FavoriteSong
import at.zalrizo.radiofm4.favorites.repository.FavoritesRepository
import at.zalrizo.radiofm4.oewa.FM4OewaTracker
import at.zalrizo.radiofm4.oewa.OewaPath
import at.zalrizo.radiofm4.util.HtmlTagHandler
import at.zalrizo.radiofm4.util.message
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InfoFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws because of the non-null assertion.
     */
    private var _binding: FragmentInfoBinding? = null
    private val binding: FragmentInfoBinding get() = _binding!!

    private val viewModel by viewModel<InfoViewModel>()
    private val favoritesRepository: FavoritesRepository by inject()
    private val oewaTracker: FM4OewaTracker by inject()

    /**
     * Stays null until onViewCreated reads the arguments. Every read uses safe calls, so a missing
     * item hides or blanks views instead of failing, and string templates print the text "null"
     * for missing parts.
     */
    var currentSong: CurrentSong? = null

    /**
     * Shared by both vote buttons, so once either has been pressed the other does nothing. It is
     * set before the request starts and cleared again only when the request fails, which lets the
     * user retry.
     */
    private var alreadyVoted: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, currentSong keeps whatever value it already had.
        arguments?.let { args: Bundle ->
            currentSong = InfoFragmentArgs.fromBundle(args).currentSong
        }

        // Must run after currentSong is set, because the vote visibility and the displayed data
        // both read it.
        initClickListener()
        toggleVoteButtons()
        setData()
    }

    private fun toggleVoteButtons() {
        // A null chain or an empty songId hides both vote containers, so votes are only offered
        // for items that can be identified.
        if (!currentSong?.item?.songId.isNullOrEmpty()) {
            binding.voteUpContainer.visibility = View.VISIBLE
            binding.downUpContainer.visibility = View.VISIBLE
        } else {
            binding.voteUpContainer.visibility = View.GONE
            binding.downUpContainer.visibility = View.GONE
        }
    }

    private fun initClickListener() {
        binding.voteUp.setOnClickListener {
            // The filled icon is set at once, before the server answers, and the flag blocks any
            // second tap on either button.
            if (!alreadyVoted) {
                alreadyVoted = true
                binding.voteUp.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_thumbs_up_filled_3x,
                        0,
                        0,
                        0
                )

                currentSong?.item?.songId?.also { songId ->
                    upVote(songId)
                }
                // Records the same tracking category and action for an up vote and a down vote.
                oewaTracker.trackCategory(
                        OewaPath.Builder()
                                .category(OewaPath.Categories.songDetails())
                                .action(OewaPath.Actions.songDetailselectAction())
                                .build()
                )
            }
        }
        binding.voteDown.setOnClickListener {
            if (!alreadyVoted) {
                alreadyVoted = true
                binding.voteDown.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_thumbs_down_filled_3x,
                        0,
                        0,
                        0
                )

                currentSong?.item?.songId?.also { songId ->
                    downVote(songId)
                }
                oewaTracker.trackCategory(
                        OewaPath.Builder()
                                .category(OewaPath.Categories.songDetails())
                                .action(OewaPath.Actions.songDetailselectAction())
                                .build()
                )
            }
        }

        binding.share.setOnClickListener {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
            }
            val subjectText: String
            val text: String
            // Music items share as "interpreter - title" and link to the broadcast page without an
            // offset. Other items share only the title and add the start offset, so the link
            // points into the broadcast.
            if (currentSong?.item?.type == ItemType.MUSIC.id) {
                subjectText = "${currentSong?.interpreter} - ${currentSong?.title} | Hitradio Ö3"
                text =
                        "${currentSong?.interpreter} - ${currentSong?.title} | ${currentSong?.broadcast?.title} \n\n ${getShareLink()}"
            } else {
                subjectText = "${currentSong?.title} | Hitradio Ö3"
                text =
                        "${currentSong?.title} | ${currentSong?.broadcast?.title} \n\n ${getShareLink(true)}"
            }
            // Both the body and the subject end with a fixed station suffix; a chooser is shown so
            // the user picks the target app.
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subjectText)
            startActivity(
                    Intent.createChooser(shareIntent, getString(R.string.info_button_share))
            )
        }

        binding.favorite.setOnClickListener {
            // The Boolean returned by addFavorite decides whether the filled or the outline icon
            // is shown.
            currentSong?.item?.let { item ->
                toggleFavorite(favoritesRepository.addFavorite(FavoriteSong(item.id, item)))
            }
        }
    }

    /**
     * Returns null when there is no broadcast; that null then appears as "null" in the share text.
     * The URL is built from the player_url resource with the broadcast day and program key. With
     * withOffset, "/" and the start time in millis are appended, so a formatted URL U with a start
     * of 5000 ms becomes U/5000.
     */
    private fun getShareLink(withOffset: Boolean = false): String? {
        return currentSong?.broadcast?.let { broadcast ->
            var shareLink =
                    getString(R.string.player_url, broadcast.broadcastDay, broadcast.programKey)
            if (withOffset) {
                shareLink += "/" + broadcast.startISO?.millis
            }
            shareLink
        }
    }

    private fun upVote(songId: String) {
        // Each vote creates its own observation tied to viewLifecycleOwner, so updates stop once
        // the view is destroyed.
        viewModel.upVote(songId).observe(viewLifecycleOwner) {
            it?.also { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        binding.voteUp.isEnabled = true
                        binding.voteUpLoading.visibility = View.GONE
                        // The resource string takes the title first and then the interpreter as
                        // its two format arguments.
                        message(String.format(
                                getString(R.string.songdetail_success_rate_positive),
                                currentSong?.title,
                                currentSong?.interpreter
                        ))
                        alreadyVoted = true
                    }
                    // While the request runs, the button is disabled and the small spinner is
                    // shown in its place.
                    Status.LOADING -> {
                        binding.voteUp.isEnabled = false
                        binding.voteUpLoading.visibility = View.VISIBLE
                    }
                    Status.ERROR -> {
                        binding.voteUp.isEnabled = true
                        binding.voteUpLoading.visibility = View.GONE
                        message(getString(R.string.songdetail_error_rate_failed))
                        // Clearing the flag re-enables voting with either button after a failed
                        // request.
                        alreadyVoted = false
                    }
                }
            }
        }
    }

    private fun downVote(songId: String) {
        // Mirrors upVote but uses the down-vote button, spinner and success text.
        viewModel.downVote(songId).observe(viewLifecycleOwner) {
            it?.also { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        binding.voteDown.isEnabled = true
                        binding.downUpLoading.visibility = View.GONE
                        message(String.format(
                                getString(R.string.songdetail_success_rate_negative),
                                currentSong?.title,
                                currentSong?.interpreter
                        ))
                        alreadyVoted = true
                    }
                    Status.LOADING -> {
                        binding.voteDown.isEnabled = false
                        binding.downUpLoading.visibility = View.VISIBLE
                    }
                    Status.ERROR -> {
                        binding.voteDown.isEnabled = true
                        binding.downUpLoading.visibility = View.GONE
                        message(getString(R.string.songdetail_error_rate_failed))
                        alreadyVoted = false
                    }
                }
            }
        }
    }

    /**
     * true shows the filled favorite icon, false shows the outline icon.
     */
    private fun toggleFavorite(on: Boolean) {
        if (on) {
            binding.favorite.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_favorite_filled_3x,
                    0,
                    0,
                    0
            )
        } else {
            binding.favorite.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_favorite_3x,
                    0,
                    0,
                    0
            )
        }
    }

    private fun setData() {
        if (!currentSong?.interpreter.isNullOrEmpty()) {
            binding.interpret.visibility = View.VISIBLE
            binding.interpret.text = currentSong?.interpreter
        } else {
            binding.interpret.visibility = View.GONE
        }

        // Descriptions are shown only for non-music items, and only when they are non-empty.
        // Otherwise the view keeps the visibility it has in the layout. The text is rendered as
        // HTML through HtmlTagHandler.
        if (currentSong?.item?.type != ItemType.MUSIC.id) {
            currentSong?.item?.description
                    ?.takeUnless { it.isNullOrEmpty() }
                    ?.also { description: String ->
                        binding.description.visibility = View.VISIBLE
                        HtmlTagHandler().setHtmlText(
                                binding.description,
                                description
                        )
                    }
        }
        binding.title.text = currentSong?.title
        // Glide ties the load to this fragment's lifecycle and center-crops the cover into the
        // image view.
        Glide
                .with(this)
                .load(currentSong?.itemImageUrl)
                .centerCrop()
                .into(binding.cover)
        // The initial favorite icon comes from a repository lookup by the item's id; with no item,
        // the icon keeps its layout default.
        currentSong?.item?.let { toggleFavorite(favoritesRepository.hasFavoriteWithId(it.id)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold destroyed views while it stays alive on
        // the back stack.
        _binding = null
    }
}
