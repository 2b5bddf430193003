/*
 * Renders a compact player bar from a PlayerViewModel resolved through Koin. The binding lives
 * only between onCreateView and onDestroyView. onViewCreated wires the click listeners and four
 * LiveData observers scoped to viewLifecycleOwner, so they stop together with the view and its
 * binding. The observers show the play state, the mode-dependent border and live button, the
 * song's titles and cover, and a progress value taken from the player time within the broadcast's
 * start and end. Button clicks send a tracking event before the view model is called.
 */
package at.zalrizo.radiofm4.player

import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.orf.android.orfaudioplayer.PlayerMode
import at.orf.android.orfaudioplayer.model.removeHTMLTags
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentMiniPlayerBinding
import at.zalrizo.radiofm4.oewa.FM4OewaTracker
import at.zalrizo.radiofm4.oewa.OewaPath
import at.zalrizo.radiofm4.util.TypoStringBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class MiniPlayerFragment : Fragment() {

    /**
     * Non-null only while the view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentMiniPlayerBinding? = null

    /**
     * Throws a NullPointerException if read outside the view's lifetime, so only view-scoped code
     * may use it.
     */
    private val binding get() = _binding!!

    private val oewaTracker: FM4OewaTracker by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMiniPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being held while the
        // fragment instance lives on.
        _binding = null
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PlayerViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the listeners and observers below, which all use viewModel.
        viewModel = getViewModel()

        initClickListener()

        observePlayerState()
        observePlayerMode()
        observeCurrentSong()
        observeCurrentPlayerTime()

        Timber.d("PlayerFragment CurrentBroadcast: ${viewModel.nowPlaying.value?.getString(
            "KEY_BUNDLE_CURRENT_SONG")}")
    }

    private fun initClickListener() {
        binding.miniPlayerRoot.setOnClickListener {
            findNavController().navigate(R.id.live_dest)
        }
        binding.playButton.setOnClickListener {
            // The tracking event is sent before the toggle, on every press.
            oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.playerBar()).action(OewaPath.Actions.playPause()).build())
            viewModel.playPauseButtonPressed()
        }
        binding.liveButton.setOnClickListener {
            oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.playerBar()).action(OewaPath.Actions.live()).build())
            viewModel.playLiveStream()
        }
    }

    private fun observePlayerState() {
        viewModel.playerState.observe(viewLifecycleOwner) {
            // The readable name is used only for the debug log; the button receives the full state
            // object.
            val stateString = when (it.state) {
                PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
                PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
                STATE_PAUSED -> "STATE_PAUSED"
                STATE_PLAYING -> "STATE_PLAYING"
                PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
                PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
                PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
                PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
                else -> "UNKNOWN_STATE"
            }

            Timber.d("PlayerFragment playerState: $stateString")
            binding.playButton.updatePlayerState(it)
        }
    }

    private fun observePlayerMode() {
        viewModel.currentPlayerMode.observe(viewLifecycleOwner) {
            binding.playButton.updatePlayerMode(it)
            when (it) {
                // Outside live playback, the border is removed and the live button is shown so the
                // user can switch back to the stream.
                PlayerMode.ON_DEMAND, PlayerMode.PODCAST -> {
                    binding.background.background = null
                    binding.liveButton.visibility = View.VISIBLE
                }
                PlayerMode.LIVE -> {
                    // Only live playback has the yellow border; the other modes remove it.
                    binding.background.setBackgroundResource(R.drawable.mini_yellow_border)
                    binding.liveButton.visibility = View.GONE
                }
            }
        }
    }

    private fun observeCurrentSong() {
        viewModel.currentSong.observe(viewLifecycleOwner) {
            // The title block runs only when the broadcast has a non-empty title; otherwise
            // broadcastTitle keeps its previous text and visibility.
            val broadcast = it?.broadcast
            if (!broadcast?.title.isNullOrEmpty()) {
                val builder = TypoStringBuilder(context)
                builder.append(broadcast?.title).color(R.color.white).toUpperCase().appendInvisibleNumber()

                // The mode is read at the time of the song update, so a mode change on its own
                // does not rebuild this title.
                when (viewModel.currentPlayerMode.value) {
                    PlayerMode.ON_DEMAND -> {
                        changeProgessColor(R.color.white)
                        val formatter = DateTimeFormat.forPattern("yyyyMMdd")
                        // A broadcast day of "0" means no date is appended. Any other value is
                        // parsed as yyyyMMdd and shown as dd.MM. after " VOM ".
                        val day = broadcast?.broadcastDay.toString()
                        if (day != "0") {
                            val date = formatter.parseDateTime(day)
                                .toString("dd.MM.")
                            builder.append(" VOM $date").color(R.color.white).toUpperCase()
                                .bold()
                        }
                    }
                    PlayerMode.LIVE -> {
                        changeProgessColor(R.color.fm4_yellow)
                        builder.append(resources.getString(R.string.live)).color(R.color.fm4_yellow).toUpperCase().bold()
                    }
                    // Podcast mode and an unset mode show only the title, and the progress color
                    // is left unchanged.
                    PlayerMode.PODCAST -> {

                    }
                    null -> {

                    }
                }

                binding.broadcastTitle.text = builder.build()
                binding.broadcastTitle.visibility = View.VISIBLE
            }

            if (!it?.interpreter.isNullOrEmpty()) {
                binding.interpret.visibility = View.VISIBLE
                // Markup is stripped from the interpreter text before display.
                binding.interpret.text = removeHTMLTags(it?.interpreter)
            } else {
                binding.interpret.visibility = View.GONE
            }

            // Assigned even when null, which clears the previous song's title.
            binding.title.text = it?.title

            val crossFadeFactory = DrawableCrossFadeFactory
                .Builder()
                .setCrossFadeEnabled(true)
                .build()

            // Glide is tied to this fragment's lifecycle; with cross-fade enabled, the old cover
            // fades out while the new one fades in.
            Glide.with(this)
                .load(it?.itemOrBroadcastImageUrl)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .into(binding.cover)
        }
    }

    private fun observeCurrentPlayerTime() {
        viewModel.currentPlayerTime.observe(viewLifecycleOwner) {
            updateProgressBar(it)
        }
    }

    /**
     * Update progress bar to show the current song position.
     */
    private fun updateProgressBar(playerTimeStamp: DateTime?) {
        // Progress is measured against the broadcast's start and end, not the song's; a missing
        // bound or player time leaves the bar as it is.
        val startTimeStamp = viewModel.currentSong.value?.broadcast?.startISO?.millis
        val endTimeStamp = viewModel.currentSong.value?.broadcast?.endISO?.millis
        if (playerTimeStamp == null || startTimeStamp == null || endTimeStamp == null) {
            return
        }
        val duration = endTimeStamp - startTimeStamp
        // A zero or negative duration skips the update, which avoids dividing by zero.
        if (duration > 0) {
            // Example: start 0 ms, end 3,600,000 ms and player 900,000 ms give 25. The fraction is
            // truncated by toInt, and the ProgressBar clamps values outside its range.
            val progress = ((playerTimeStamp.millis - startTimeStamp).toDouble() / duration.toDouble()) * 100
            binding.progressBar.progress = progress.toInt()
        }
    }

    /**
     * Set the color of progress bar
     *
     * @param color The Color to set the progress
     */
    private fun changeProgessColor(color: Int) {
        // Mutating gives this bar its own drawable state, so the tint does not spread to other
        // views that share the same drawable.
        val drawable = binding.progressBar.progressDrawable.mutate()
        // The color argument is a resource id resolved here. SRC_IN keeps the drawable's shape and
        // alpha and replaces its color.
        drawable.setColorFilter(
            ContextCompat.getColor(
                binding.progressBar.context,
                color
            ), PorterDuff.Mode.SRC_IN
        )
        // Reassigning makes the bar use the mutated, tinted instance.
        binding.progressBar.progressDrawable = drawable
    }
}
