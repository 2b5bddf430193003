/*
 * A compound view with a play button, a pause/stop button and a progress bar, showing exactly one
 * of them at a time. updatePlayerState maps a PlaybackStateCompat to one of three visibility sets.
 * updatePlayerMode changes only the pause button's icon and the background colour and leaves
 * visibility alone. The two methods therefore touch separate properties and can be called in
 * either order.
 */
package at.zalrizo.radiofm4.player.ui

import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ButtonPlaypauseBinding

class PlayPauseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding = ButtonPlaypauseBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * Buffering shows the spinner and playing shows the pause button. Every other state, such as
     * paused, stopped, error or none, falls through to the play button.
     */
    fun updatePlayerState(playerStateCompat: PlaybackStateCompat) {
        if (playerStateCompat.state == PlaybackStateCompat.STATE_BUFFERING) {
            loading()
        } else if (playerStateCompat.state == PlaybackStateCompat.STATE_BUFFERING || playerStateCompat.state == PlaybackStateCompat.STATE_PLAYING) {
            playing()
        } else {
            stopped()
        }
    }

    /**
     * Live mode gets a stop icon on yellow. Podcast and on-demand modes get the player library's
     * pause icon on white.
     */
    fun updatePlayerMode(playerMode: PlayerMode) {
        when (playerMode) {
            PlayerMode.PODCAST, PlayerMode.ON_DEMAND -> {
                binding.btnPause.setImageResource(com.google.android.exoplayer2.ui.R.drawable.exo_icon_pause)
                binding.buttonBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
            PlayerMode.LIVE -> {
                binding.btnPause.setImageResource(R.drawable.ic_stop)
                binding.buttonBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.fm4_yellow
                    )
                )
            }
        }
    }

    /**
     * These three helpers use INVISIBLE rather than GONE, so the hidden views keep their layout
     * space and the frame does not change size between states.
     */
    private fun playing() {
        binding.btnPlay.visibility = View.INVISIBLE
        binding.btnPause.visibility = View.VISIBLE
        binding.progressBar.visibility = View.INVISIBLE
    }

    private fun loading() {
        binding.btnPlay.visibility = View.INVISIBLE
        binding.btnPause.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun stopped() {
        binding.btnPlay.visibility = View.VISIBLE
        binding.btnPause.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.INVISIBLE
    }
}
