/*
 * Drives the player screen: it inflates a view binding, subscribes to the PlayerViewModel's
 * LiveData (player state, mode, current song, live broadcasts and player time) and redraws
 * buttons, cover, texts, seek bar, item list and timeline on each emission. User actions flow the
 * other way, from click listeners and the seek bar listener into view-model calls, tracking
 * events, navigation or a share chooser. The seek bar setup, the progress updates and the seek
 * listener share startMillis, endMillis and seekingInProgress, so initSeekBar has to store the
 * broadcast bounds before updateProgressBar can place the thumb. Opening the share overlay
 * captures the current player time, and the moment share later reads that captured value.
 */
package at.zalrizo.radiofm4.player

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.PlayerMode
import at.orf.android.orfaudioplayer.getNearestPreviousBroadcastItem
import at.orf.android.orfaudioplayer.model.Broadcast
import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.CurrentSong
import at.orf.android.orfaudioplayer.model.ItemType
import at.orf.android.orfaudioplayer.model.removeHTMLTags
import at.orf.android.orfaudioplayer.seekbar.IndicatorSeekBar
import at.orf.android.orfaudioplayer.seekbar.OnSeekChangeListener
import at.orf.android.orfaudioplayer.seekbar.SeekParams
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentPlayerBinding
import at.zalrizo.radiofm4.databinding.ItemContributionBinding
import at.zalrizo.radiofm4.favorites.model.FavoriteSong
import at.zalrizo.radiofm4.favorites.repository.FavoritesRepository
import at.zalrizo.radiofm4.oewa.FM4OewaTracker
import at.zalrizo.radiofm4.oewa.OewaPath
import at.zalrizo.radiofm4.player.ui.EventRect
import at.zalrizo.radiofm4.player.ui.PlayerItemAdapter
import at.zalrizo.radiofm4.util.HtmlTagHandler
import at.zalrizo.radiofm4.util.TypoStringBuilder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

class PlayerFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; the delayed hide in
     * closeShare reads this nullable field because it may run after the view is gone.
     */
    private var _binding: FragmentPlayerBinding? = null

    /**
     * Throws if read outside the view lifecycle, so every listener and observer that uses it must
     * run while the view exists.
     */
    private val binding
        get() = _binding!!

    /**
     * Epoch millis of the current broadcast's start and end, set by initSeekBar; both fall back to
     * 0 when the broadcast has no start or end time.
     */
    private var startMillis = 0L
    private var endMillis = 0L
    /**
     * True while the user drags the seek bar; updateProgressBar skips updates while it is set, so
     * player-time ticks do not move the thumb under the user's finger.
     */
    private var seekingInProgress = false

    private val oewaTracker: FM4OewaTracker by inject()
    private val favoritesRepository: FavoritesRepository by inject()
    /**
     * The player time captured when the share overlay opens, so a moment share links the instant
     * the overlay was shown rather than the time of the click.
     */
    private var shareMomentTimeDate: DateTime? = null

    /**
     * Assigned in onViewCreated before any observer or listener is set up; reading it earlier
     * throws.
     */
    lateinit var playerViewModel: PlayerViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment returns the root and the framework
        // attaches it to the container.
        _binding = FragmentPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed; the fragment itself may outlive its view.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model must exist before the steps below, because each of them reads it or
        // observes its LiveData.
        playerViewModel = getViewModel()

        initClickListener()
        observePlayerState()
        observePlayerMode()
        observeCurrentSong()
        observeLive()
        observeCurrentPlayerTime()
        initAlarmIndicatorClick()
        // Sets up the seek bar from the song already loaded; observeCurrentSong sets it up again
        // when a forced song arrives outside live mode.
        initSeekBar()

        // Logs the string stored in the nowPlaying bundle under KEY_BUNDLE_CURRENT_SONG; it prints
        // null when there is no bundle.
        Timber.d("PlayerFragment CurrentBroadcast: ${playerViewModel.nowPlaying.value?.getString("KEY_BUNDLE_CURRENT_SONG")}")
    }

    private fun initAlarmIndicatorClick() {
        binding.alarmIndicator.setOnClickListener {
            findNavController().navigate(
                PlayerFragmentDirections.actionLiveDestToAlarmDest()
            )
        }
    }

    private fun initClickListener() {
        // Uses a safe call because this view is nullable in the binding, which means not every
        // layout variant of the screen contains it.
        binding.search?.setOnClickListener {
            findNavController().navigate(
                PlayerFragmentDirections.actionLiveDestToSearchDest()
            )
        }
        binding.playPauseButton.setOnClickListener {
            // Each play/pause press is tracked under the player category before the view model
            // toggles playback.
            oewaTracker.trackCategory(
                OewaPath.Builder()
                    .category(OewaPath.Categories.player())
                    .action(OewaPath.Actions.playPause())
                    .build()
            )
            playerViewModel.playPauseButtonPressed()
        }
        binding.liveButton.setOnClickListener {
            oewaTracker.trackCategory(
                OewaPath.Builder()
                    .category(OewaPath.Categories.player())
                    .action(OewaPath.Actions.live())
                    .build()
            )
            playerViewModel.playLiveStream()
        }

        // The 10 and 60 passed to rewind and forward are the step sizes the view model receives;
        // the units are defined by the view model.
        binding.rewind10Button.setOnClickListener { playerViewModel.rewind(10) }
        binding.forward10Button.setOnClickListener { playerViewModel.forward(10) }
        binding.rewind60Button.setOnClickListener { playerViewModel.rewind(60) }
        binding.forward60Button.setOnClickListener { playerViewModel.forward(60) }
        binding.infoButton.setOnClickListener {
            // Shows the info panel instead of the detail panel and pins the container's bottom to
            // the parent, so the info panel gets the full height; closeInfo undoes both changes.
            binding.infoLayout.visibility = View.VISIBLE
            binding.detailLayout.visibility = View.GONE
            val layoutParams = binding.detailLayoutContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // The constraint was changed in place on the existing LayoutParams, so a layout
            // request is needed for it to take effect.
            binding.infoLayout.requestLayout()
        }
        binding.infoClose.setOnClickListener {
            closeInfo()
        }
        binding.settings.setOnClickListener {
            findNavController().navigate(
                PlayerFragmentDirections.actionLiveDestToSettingsDest()
            )
        }
        binding.shareButton.setOnClickListener { openShare() }
        binding.shareClose.setOnClickListener { closeShare() }
        binding.shareMoment.setOnClickListener { shareMoment() }
        binding.shareElement.setOnClickListener { shareElement() }
        binding.shareBroadcast.setOnClickListener { shareBroadcast() }
    }

    private fun closeInfo() {
        binding.infoLayout.visibility = View.GONE
        binding.detailLayout.visibility = View.VISIBLE
        val layoutParams = binding.detailLayoutContainer.layoutParams as ConstraintLayout.LayoutParams
        // UNSET removes the bottom constraint added by the info button, so the container goes back
        // to its normal height.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        binding.infoLayout.requestLayout()
    }

    private fun observePlayerState() {
        playerViewModel.playerState.observe(viewLifecycleOwner) {
            // Hands every player-state emission to the play/pause button, which draws itself to
            // match.
            binding.playPauseButton.updatePlayerState(it)
        }
    }

    private fun observePlayerMode() {
        playerViewModel.currentPlayerMode.observe(viewLifecycleOwner) { playerMode ->
            seekingInProgress = false
            binding.playPauseButton.updatePlayerMode(playerMode)
            when (playerMode) {
                // Live mode shows the timeline and hides the item list and the live button. The
                // skip buttons are made invisible rather than gone, so they keep their space and
                // the layout does not shift.
                PlayerMode.LIVE -> {
                    binding.detailLayoutContainer.background =
                        ContextCompat.getDrawable(context!!, R.drawable.thick_yellow_border)
                    binding.timelineFrame.isVisible = true
                    binding.liveButton.isVisible = false
                    binding.itemsFrame.isVisible = false
                    binding.rewind10Button.isInvisible = true
                    binding.rewind60Button.isInvisible = true
                    binding.forward10Button.isInvisible = true
                    binding.forward60Button.isInvisible = true
                }
                // On-demand and podcast share the white border, the item list, the live button to
                // return to live, and the visible skip buttons.
                PlayerMode.ON_DEMAND, PlayerMode.PODCAST -> {
                    binding.detailLayoutContainer.background =
                        ContextCompat.getDrawable(context!!, R.drawable.thick_white_border)
                    binding.timelineFrame.isVisible = false
                    binding.liveButton.isVisible = true
                    binding.itemsFrame.isVisible = true
                    binding.rewind10Button.isVisible = true
                    binding.rewind60Button.isVisible = true
                    binding.forward10Button.isVisible = true
                    binding.forward60Button.isVisible = true
                }
            }
        }
    }

    private fun observeLive() {
        // A null response reaches setEventList as null, and the timeline then keeps its previous
        // events.
        playerViewModel.liveBroadcasts.observe(viewLifecycleOwner) { liveResponse ->
            setEventList(liveResponse?.broadcasts)
        }
    }

    private fun observeCurrentSong() {
        playerViewModel.currentSong.observe(viewLifecycleOwner) { currentSong ->
            val broadcast = currentSong?.broadcast
            // The info button is shown only when the current item has a non-empty title; a null
            // song or item hides it.
            if (!currentSong?.item?.title.isNullOrEmpty()) {
                binding.infoButton.visibility = View.VISIBLE
            } else {
                binding.infoButton.visibility = View.GONE
            }

            val playerMode = playerViewModel.currentPlayerMode.value
            // A forced song outside live mode may belong to a different broadcast, so the seek bar
            // is rebuilt to use that broadcast's start and end.
            if (playerMode != PlayerMode.LIVE && currentSong?.forced == true) {
                initSeekBar()
            }

            broadcast?.title?.let {
                val text = TypoStringBuilder(context)
                    .append(it)
                // Adds a suffix to the broadcast title by mode: live adds the yellow, bold,
                // upper-case live label, on-demand adds " VOM " and the day and month in dd.MM.
                // form, and podcast adds nothing.
                when (playerMode) {
                    PlayerMode.LIVE -> {
                        text.append(" ")
                            .append(getString(R.string.live))
                            .color(R.color.fm4_yellow)
                            .toUpperCase().bold()
                    }
                    PlayerMode.ON_DEMAND -> {
                        text.append(" VOM ")
                            .append(broadcast.niceTimeISO?.toString("dd.MM."))
                            .toUpperCase()
                            .bold()
                    }
                    else -> Unit
                }
                binding.broadcastCoverTitle.text = text.build()
            }
            if (!currentSong?.interpreter.isNullOrEmpty()) {
                binding.interpret.visibility = View.VISIBLE
                // Any HTML tags are stripped from the interpreter text before display.
                binding.interpret.text = currentSong?.interpreter.removeHTMLTags()
            } else {
                binding.interpret.visibility = View.GONE
            }
            binding.title.text = currentSong?.title

            val factory = DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build()
            val broadcastItems = broadcast?.items
            // The item list is rebuilt only when items can be browsed (on-demand or podcast) and
            // the broadcast has items; in live mode the list keeps whatever it showed before.
            if ((playerMode == PlayerMode.ON_DEMAND || playerMode == PlayerMode.PODCAST) && broadcastItems != null) {
                updatePlayerItemAdapter(broadcastItems)
            }
            // Loads the item image, or the broadcast image when there is none, cropped to the view
            // with a cross-fade, so a change of song blends instead of jumping.
            Glide.with(this).load(currentSong?.itemOrBroadcastImageUrl).centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(factory)).into(binding.image)


            // Runs after the new title is set, so the line count can be measured at the next
            // layout pass.
            setMaxLinesForTitle()

            binding.infoTitle.text = broadcast?.title
            // One handler fills both the info subtitle and the description from their HTML text.
            HtmlTagHandler().let {
                it.setHtmlText(binding.infoSubtitle, broadcast?.subtitle)
                it.setHtmlText(binding.infoDescription, broadcast?.description)
            }

            // Clearing first is needed because every song emission adds the contribution rows
            // again; without it rows from earlier songs would pile up.
            binding.contributions.removeAllViews()
            broadcast?.contributionItems?.forEach { bcItem ->
                val view = ItemContributionBinding.inflate(
                    LayoutInflater.from(activity),
                    binding.contributions,
                    false
                )
                bindContributionItem(view, bcItem)
                binding.contributions.addView(view.root)
            }

            val item = currentSong?.item
            // The favourite control is hidden for missing or untitled items and for both news item
            // types, so only titled, non-news items can be marked.
            if (item == null || item.title.isNullOrEmpty() || item.type == ItemType.NEWS.id || item.type == ItemType.NEWS_EASY.id) {
                binding.favorite.visibility = View.GONE
            } else {
                binding.favorite.visibility = View.VISIBLE
                // Sets the icon from the stored state before any click.
                toggleFavorite(favoritesRepository.hasFavoriteWithId(item.id))
                binding.favorite.setOnClickListener {
                    // The Boolean that addFavorite returns decides the icon, so the repository
                    // decides whether a click results in the full or the empty heart.
                    toggleFavorite(favoritesRepository.addFavorite(FavoriteSong(item.id, item)))
                }
            }
        }
    }

    private fun toggleFavorite(on: Boolean) {
        if (on) {
            // A full heart marks a favourite and an empty outline marks a non-favourite.
            binding.favoriteImage.setImageResource(R.drawable.ic_favorite_full_28px)
        } else {
            binding.favoriteImage.setImageResource(R.drawable.ic_favorite_28px)
        }
    }

    fun openShare() {
        binding.shareOverlay.visibility = View.VISIBLE
        // The overlay is made visible before the fade starts, because an animation on a hidden
        // view would not be seen.
        fadeIn(binding.shareOverlay)
        val item = playerViewModel.currentSong.value?.item
        val broadcast = playerViewModel.currentSong.value?.broadcast
        shareMomentTimeDate = playerViewModel.currentPlayerTime.value
        // When there is no player time the moment button keeps its earlier text; for 14:05:09 on 3
        // May 2024 it reads "Zeitpunkt: 14:05:09 Uhr, 03.05.2024".
        if (shareMomentTimeDate != null) {
            binding.shareMoment.text = "Zeitpunkt: ${shareMomentTimeDate?.toString("HH:mm:ss")} Uhr, ${
                shareMomentTimeDate?.toString("dd.MM.yyyy")
            }"
        }
        // The element button appears only for a titled item; its text is the title, with " - " and
        // the tag-free interpreter added when that is not empty.
        if (item != null && !item.title.isNullOrEmpty()) {
            binding.shareElement.visibility = View.VISIBLE
            var text = item.title
            val interpreter = item.interpreter.removeHTMLTags()
            if (!interpreter.isNullOrEmpty()) {
                text += " - $interpreter"
            }
            binding.shareElement.text = "Element: $text"
        } else {
            binding.shareElement.visibility = View.GONE
        }
        // The broadcast button appears only when the broadcast has a title.
        if (broadcast != null && !broadcast.title.isNullOrEmpty()) {
            binding.shareBroadcast.visibility = View.VISIBLE
            binding.shareBroadcast.text = "Sendung: ${broadcast.title}"
        } else {
            binding.shareBroadcast.visibility = View.GONE
        }
    }

    private fun closeShare() {
        if (binding.shareOverlay.visibility == View.VISIBLE) {
            fadeOut(binding.shareOverlay)
            // Hiding is delayed by the 200 ms fade duration so the fade-out animation can finish
            // first; a view that is gone by then needs no hiding.
            Handler(Looper.getMainLooper()).postDelayed({
                _binding?.shareOverlay?.visibility = View.GONE
            }, 200)
        }
    }

    fun shareMoment() {
        // Shares the broadcast link at the captured moment; with no broadcast nothing happens, and
        // with no captured time the link has no time suffix.
        playerViewModel.currentSong.value?.broadcast?.let {
            shareLink(
                it.programKey,
                it.broadcastDay,
                shareMomentTimeDate,
                getBroadcastSubject(it)
            )
        }
    }

    fun shareElement() {
        val item = playerViewModel.currentSong.value?.item
        val broadcast = playerViewModel.currentSong.value?.broadcast
        // The share subject is "interpreter - title", or just the title when there is no
        // interpreter; the !! throws if there is no item or it has no title.
        val itemTitle = if (item?.interpreter.isNullOrEmpty()) {
            item?.title!!
        } else {
            "${item?.interpreter.removeHTMLTags()} - ${item?.title}"
        }
        broadcast?.let {
            // Links to the item's start time, so the shared link opens at the beginning of that
            // item.
            shareLink(it.programKey, it.broadcastDay, item?.startISO, itemTitle)
        }
    }

    /**
     * Used by the item list's share callback; it builds the subject the same way as the
     * no-argument version, but from the given item.
     */
    fun shareElement(broadcastItem: BroadcastItem) {
        val itemTitle = if (broadcastItem.interpreter.isNullOrEmpty()) {
            broadcastItem.title!!
        } else {
            "${broadcastItem.interpreter.removeHTMLTags()} - ${broadcastItem.title}"
        }
        shareLink(
            broadcastItem.programKey,
            broadcastItem.broadcastDay,
            broadcastItem.startISO,
            itemTitle
        )
    }

    fun shareBroadcast() {
        playerViewModel.currentSong.value?.broadcast?.let {
            // A null time gives a link to the broadcast itself with no time suffix.
            shareLink(it.programKey, it.broadcastDay, null, getBroadcastSubject(it))
        }
    }

    private fun getBroadcastSubject(broadcast: Broadcast): String {
        // Builds the subject as title, a comma, the start date as day and month without leading
        // zeros (a start on 3 May gives "3.5."), then the fixed station suffix; a missing start
        // shows as "null".
        return broadcast.title + ", " + broadcast.startISO?.toString("d.M.") + " | Radio FM4"
    }

    private fun shareLink(
        programKey: String?,
        broadcastDay: Int,
        dateTime: DateTime?,
        subject: String?
    ) {
        // Fills the URL template with the broadcast day and a key whose first character is
        // replaced by "4"; for example a key "abc" becomes "4bc".
        var link = getString(R.string.player_url, broadcastDay, "4" + programKey?.substring(1))
        if (dateTime != null) {
            // Appends the moment as epoch millis after a slash, so the link points into the
            // broadcast at that instant.
            link += "/${dateTime.millis}"
        }
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // Wraps the send intent in a chooser, so the user picks the target app; the link is the
        // text and the subject is the extra subject.
        startActivity(
            Intent.createChooser(
                sharingIntent,
                getString(R.string.info_button_share)
            )
        )
    }

    private fun fadeIn(view: View) {
        val fadeIn: Animation = AlphaAnimation(0.0f, 1.0f)
        // The 200 ms here matches the delay in closeShare, which hides the overlay only after the
        // fade-out ends.
        fadeIn.duration = 200
        view.startAnimation(fadeIn)
    }

    private fun fadeOut(view: View) {
        val fadeOut: Animation = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 200
        // An AlphaAnimation changes only how the view is drawn and not its visibility, so the
        // caller still has to hide the view once the fade-out ends.
        view.startAnimation(fadeOut)
    }

    /**
     * Fills one contribution row: the text is the title alone when the tag-free subtitle is null
     * or empty, otherwise "title: subtitle"; for example "Interview" and "Part 1" give "Interview:
     * Part 1".
     */
    private fun bindContributionItem(view: ItemContributionBinding, item: BroadcastItem) {
        val title = item.title
        val subtitle = item.subtitle.removeHTMLTags()
        val textField = if (subtitle?.isNotEmpty() != true) {
            title
        } else {
            "$title: $subtitle"
        }
        view.title.text = textField
        view.time.text = item.startISO?.toString("HH:mm")
        if (item.description.isNullOrEmpty()) {
            view.description.visibility = View.GONE
        } else {
            view.description.visibility = View.VISIBLE
            // The description is parsed as HTML only when there is one; empty descriptions hide
            // the view so the row does not keep an empty gap.
            HtmlTagHandler().setHtmlText(view.description, item.description)
        }
        // Yellow marks rows that can be played now and grey rows that cannot, using the same rule
        // as the click handler below.
        val color = if (isPlayable(item)) R.color.fm4_yellow else R.color.grey
        view.title.setTextColor(ContextCompat.getColor(requireContext(), color))
        view.contributionRoot.setOnClickListener {
            // Checks again on click, since time has passed since binding and the item may have
            // become playable.
            if (isPlayable(item)) {
                // Closes the info panel first so the player view is visible when the on-demand
                // stream starts.
                closeInfo()
                playerViewModel.playOnDemandStream(
                    item.programKey!!,
                    item.broadcastDay,
                    item.id
                )
            }
        }
    }

    private fun isPlayable(broadcastItem: BroadcastItem): Boolean {
        // True only for on-demand items that started more than two minutes ago; an item with no
        // start time is never playable here. At 10:00 an item that started at 09:57 passes and one
        // that started at 09:59 does not.
        return (broadcastItem.isOnDemand &&
                (broadcastItem.startISO?.isBefore(DateTime().minusMinutes(2)) == true))
    }

    /**
     * Marks the song's item as playing in the broadcast's list and scrolls the list to it; when no
     * item matches, it scrolls to the index getNearestPreviousBroadcastItem gives for the item's
     * start time.
     */
    private fun scrollToItem(currentSong: CurrentSong?) {
        currentSong ?: return

        var indexBroadcastItem: BroadcastItem? = null
        var scrollToPosition = 0
        val broadcastItems = currentSong.broadcast?.items
        broadcastItems?.forEach { broadcastItem ->
            var isCurrent = false
            if (broadcastItem.id == currentSong.item?.id) {
                indexBroadcastItem = broadcastItem
                // indexOf returns the first equal element, which is the position to scroll to
                // unless the list holds equal items.
                scrollToPosition = broadcastItems.indexOf(broadcastItem)
                isCurrent = true
            }
            // Every item is reset, so at most the matching item stays marked as playing.
            broadcastItem.isPlaying = isCurrent
        }

        // The playing marks are set before this early return, so they stay current even when the
        // scroll is skipped.
        if (binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            // Get out if we're still scrolling ...
            return
        }

        if (indexBroadcastItem == null) {
            // else find a place to scroll to ...
            if (currentSong.item?.startISO != null) {
                currentSong.broadcast?.let { broadcast ->
                    scrollToPosition = broadcast.getNearestPreviousBroadcastItem(currentSong.item?.startISO)
                }
            }
        }
        // Falls back to position 0 when neither a matching item nor a start time gives a position.
        binding.recyclerView.scrollToPosition(scrollToPosition)
    }

    private fun setMaxLinesForTitle() {
        // Measures once after layout: the listener removes itself after the first pass, but each
        // song emission adds a new one.
        binding.title.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.title != null) {
                    // The line count is the whole number of text lines that fit the view's height;
                    // a 100 px view with 40 px lines gives 2, which the next step raises to 3,
                    // while counts of 3 or more stay as they are.
                    var maxLines = binding.title.height / binding.title.lineHeight
                    if (maxLines < 3) {
                        maxLines++
                    }
                    binding.title.maxLines = maxLines
                    binding.title.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    private fun observeCurrentPlayerTime() {
        // Each player-time tick moves the seek bar and scrolls the timeline needle to the present
        // in the current mode.
        playerViewModel.currentPlayerTime.observe(viewLifecycleOwner) {
            updateProgressBar(it)
            binding.timeLineView.scrollToNeedle(
                true,
                false,
                DateTime.now(),
                playerViewModel.currentPlayerMode.value
            )
        }
    }

    private fun updatePlayerItemAdapter(items: MutableList<BroadcastItem>) {
        // Copies each item's stored favourite state into the item before the adapter is built, so
        // the rows show the correct heart.
        items.forEach { it.isFavorite = favoritesRepository.hasFavoriteWithId(it.id) }
        val adapter = PlayerItemAdapter(items,
            {
                // An item plays on tap only when it is on demand, started over two minutes ago (or
                // has no start time, which here counts as playable) and has one of the listed
                // types; music items that fail the check show a popup instead.
                if (it.isOnDemand && (
                            (it.startISO?.isBefore(DateTime().minusMinutes(2)) ?: true) &&
                                    when (it.type) {
                                        ItemType.BP.id,
                                        ItemType.CONTRIBUTION.id,
                                        ItemType.JOURNAL.id,
                                        ItemType.POD.id,
                                        ItemType.NEWS.id,
                                        ItemType.NEWS_EASY.id,
                                        ItemType.WEATHER.id,
                                        ItemType.TRAFFIC.id,
                                        ItemType.SPORT.id,
                                        ItemType.DJ.id,
                                        ItemType.COMEDY.id,
                                        ItemType.MUSIC_LIVE.id,
                                        ItemType.NEWS_GHOST_DRIVER.id,
                                        ItemType.CONTRIBUTION_NEWS.id,
                                        ItemType.NEWS_CONTRIBUTION.id,
                                        ItemType.CONTRIBUTION_LIVE.id,
                                        ItemType.COMMERCIAL.id,
                                        ItemType.PROMO.id -> true
                                        else -> false
                                    }
                            )
                ) {
                    playerViewModel.playItem(it)
                    // Tracking needs the program key, so items without one still play but send no
                    // tracking event.
                    it.programKey?.let { key ->
                        oewaTracker.trackCategory(
                            OewaPath.Builder()
                                .category(OewaPath.Categories.player())
                                .action(OewaPath.Actions.timelineSelectItem(key))
                                .build()
                        )
                    }
                } else if (it.type == ItemType.MUSIC.id) {
                    // The popup needs a context, so it is skipped when the fragment has no view.
                    view?.context?.let { context ->
                        playerViewModel.showMusicPopup(context, false, R.string.music_popup_text)
                    }
                }
            },
            {
                favoritesRepository.addFavorite(FavoriteSong(it.id, it))
                // The whole list is redrawn because the callback does not get the position of the
                // changed row.
                binding.recyclerView.adapter?.notifyDataSetChanged()
            },
            {
                shareElement(it)
            })

        // The divider is added only once, since this method runs again for each new item list and
        // decorations would otherwise stack up.
        if (binding.recyclerView.itemDecorationCount == 0) {
            context?.let { context ->
                val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
                val drawable = ContextCompat.getDrawable(context, R.drawable.player_item_divider)
                drawable?.let {
                    dividerItemDecoration.setDrawable(it)
                }
                binding.recyclerView.addItemDecoration(dividerItemDecoration)
            }
        }
        // Passing false to swapAdapter drops the views of the old adapter, so no row keeps state
        // from the earlier list.
        binding.recyclerView.swapAdapter(adapter, false)
    }

    private fun initSeekBar() {
        val broadcast: Broadcast? = playerViewModel.currentSong.value?.broadcast
        if (broadcast != null) {
            // Stores the broadcast bounds for the progress updates and the seek listener; the seek
            // bar range is their difference. For a two-hour broadcast the range is 0 to 7,200,000
            // ms.
            startMillis = broadcast.startISO?.millis ?: 0
            endMillis = broadcast.endISO?.millis ?: 0
            binding.seekBar.isEnabled = true
            val duration: Long = endMillis - startMillis
            val playerMode = playerViewModel.currentPlayerMode.value
            // Podcasts show minutes and seconds, while broadcasts show the clock time of day.
            val timeFormat = if (playerMode == PlayerMode.PODCAST) {
                "mm:ss"
            } else {
                "HH:mm"
            }
            binding.seekBar.setTimeFormat(timeFormat)
            binding.seekBar.setStartTime(broadcast.startISO)
            // The live part of the track is drawn only while the broadcast's end is still in the
            // future.
            binding.seekBar.setDrawLiveTrack(broadcast.endISO?.isAfter(DateTime.now()) ?: false)
            binding.seekBar.min = 0f
            binding.seekBar.max = duration.toFloat()
            binding.seekBar.onSeekChangeListener = object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {}
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    seekingInProgress = true
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    // latest seekable point: two minutes behind now
                    val now = DateTime().millis - 2 * 60 * 1000L
                    // Goes live when the broadcast has not ended by that point and the drag lands
                    // past it. For a 10:00–12:00 broadcast at 11:02, that point is 11:00 (progress
                    // 3,600,000); releasing at 4,000,000 goes live, releasing at 1,800,000 seeks
                    // to 10:30. In the live branch the drag flag stays set until the next mode
                    // emission clears it.
                    if (this@PlayerFragment.endMillis > now
                        && seekBar.progress > (now - startMillis).toFloat()
                    ) {
                        playerViewModel.playLiveStream()
                    } else {
                        val seekTime = startMillis + seekBar.progress.toLong()
                        // Clamps the target to the latest seekable point, so a seek never goes
                        // past it.
                        val validSeekTime = if (seekTime > now) now else seekTime
                        playerViewModel.seekTo(
                            DateTime(
                                if (playerMode == PlayerMode.PODCAST) {
                                    // Podcasts seek by the raw progress offset, given to DateTime
                                    // as epoch millis rather than as a clock time.
                                    seekBar.progress.toLong()
                                } else {
                                    validSeekTime
                                }
                            )
                        )
                        seekingInProgress = false
                    }
                }
            }
        }
    }

    private fun updateProgressBar(scrollTime: DateTime?) {
        scrollTime?.let {
            // Converts the player time into an offset from the broadcast start; the thumb moves
            // only when 0 < offset < max and no drag is in progress. A time of 10:30 in a
            // broadcast that starts at 10:00 gives 1,800,000.
            var duration = it.millis - startMillis
            if (duration > 0 && duration < binding.seekBar.max && !seekingInProgress) {
                binding.seekBar.progress = duration.toFloat()
            }
        }
    }

    private fun setEventList(broadcasts: List<Broadcast>?) {
        // Builds a fresh list on each emission, so the timeline gets a full replacement rather
        // than additions.
        val eventRectList: MutableList<EventRect> = ArrayList()
        if (broadcasts != null) {
            broadcasts.forEach { broadcast ->
                createEventRects(eventRectList, broadcast)
            }
            // The view model is passed along with the events, presumably so the timeline can act
            // on them.
            binding.timeLineView.setEventList(eventRectList, playerViewModel)
        }
    }

    /**
     * Adds one event to the list for each on-demand, titled item of the broadcast, or one
     * generated event when the broadcast has no items. With the default filterEvents set to false,
     * the type filter below lets every such item through.
     */
    private fun createEventRects(
        eventRectList: MutableList<EventRect>,
        broadcastDetail: Broadcast,
        filterEvents: Boolean = false,
    ) {
        var itemColorRes = R.color.item_default

        broadcastDetail.items?.forEach { broadcastItem ->
            itemColorRes = when (broadcastItem.type) {
                ItemType.NEWS.id,
                ItemType.NEWS_EASY.id -> R.color.item_n
                ItemType.CONTRIBUTION.id,
                ItemType.PROMO.id -> R.color.item_b
                ItemType.COMMERCIAL.id -> R.color.item_w
                ItemType.DJ.id -> R.color.item_dj
                else -> R.color.item_default
            }

            // Untitled items are drawn as disabled, except commercials, which keep their colour
            // because they normally have no title.
            if (broadcastItem.title.isNullOrEmpty() && broadcastItem.type != ItemType.COMMERCIAL.id) {
                itemColorRes = R.color.item_disabled
            }

            val eventRect = EventRect(
                broadcastItem,
                ContextCompat.getColor(activity!!, itemColorRes)
            )

            // Colours are computed for every item, but only on-demand, titled items are added;
            // when filtering is on, only the listed types pass too.
            if (broadcastItem.isOnDemand
                && !broadcastItem.title.isNullOrEmpty()
                && (!filterEvents ||
                        (when (broadcastItem.type) {
                            ItemType.CONTRIBUTION.id,
                            ItemType.PROMO.id,
                            ItemType.NEWS.id,
                            ItemType.NEWS_EASY.id,
                            ItemType.DJ.id -> true
                            ItemType.MUSIC.id -> true
                            else -> false
                        }))
            ) {
                eventRectList.add(eventRect)
            }
        }

        // A broadcast without items still gets one event covering its stream window, so it shows
        // on the timeline; its colour is the default, since the item loop did not run.
        if (broadcastDetail.items.isNullOrEmpty()) {
            val generatedItem = BroadcastItem(
                id = broadcastDetail.id,
                broadcastDay = broadcastDetail.broadcastDay,
                programKey = broadcastDetail.programKey,
                title = broadcastDetail.title,
                subtitle = broadcastDetail.subtitle,
                description = broadcastDetail.description,
                StartISO = broadcastDetail.streamsStartDate,
                EndISO = broadcastDetail.streamsEndDate,
                isOnDemand = true,
                images = broadcastDetail.images,
                type = ItemType.GENERATED.id,
                urlStreaming = true,
                durationSec = if (broadcastDetail.streamsStartDate != null && broadcastDetail.streamsEndDate != null) {
                    ((broadcastDetail.streamsEndDate?.millis!! - broadcastDetail.streamsStartDate?.millis!!) / 1000).toInt()
                } else {
                    // Without both stream dates the duration is 0.
                    0
                },
                isAvailable = true,
                isFavorite = favoritesRepository.hasFavoriteWithId(broadcastDetail.id),
                isPlaying = false
            )
            val eventRect = EventRect(
                generatedItem,
                ContextCompat.getColor(activity!!, itemColorRes)
            )
            eventRectList.add(eventRect)
        }
    }
}
