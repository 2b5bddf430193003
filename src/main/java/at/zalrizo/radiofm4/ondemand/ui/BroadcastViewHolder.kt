/*
 * Renders one broadcast row with its time, title, dimming and a Live or Playing badge, and reports
 * clicks through the callback given to create. The click listener is set once in init and reads
 * whichever broadcast the last bind stored, so a recycled row always reports its current item.
 */
package at.zalrizo.radiofm4.ondemand.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.Broadcast
import at.zalrizo.radiofm4.databinding.ItemOndemandBroadcastBinding

class BroadcastViewHolder(
    private val binding: ItemOndemandBroadcastBinding,
    private val clickCallback: (broadcastId: Int?, programKey: String, day: Int?, scheduled: Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private var broadcast: Broadcast? = null

    init {
        // Clicks are ignored when there is no broadcast or its programKey is null or empty;
        // otherwise the callback gets the id, the key, the broadcast day and whether the broadcast
        // counts as upcoming.
        binding.root.setOnClickListener {
            broadcast?.apply {
                programKey?.let {
                    if (it.isNotEmpty()) {
                        clickCallback(id, it, broadcastDay, isAfterNow(this))
                    }
                }
            }
        }
    }

    fun bind(broadcast: Broadcast?) {
        this.broadcast = broadcast
        setTime()
        setTitle()
        toggleAlpha()
        toggleLiveAndPlaying()
    }

    private fun toggleAlpha() {
        // Upcoming or not-on-demand rows are drawn at half opacity; a null broadcast matches
        // neither case and stays fully opaque.
        if (isAfterNow(broadcast)) {
            binding.time.alpha = 0.5f
            binding.title.alpha = 0.5f
        } else {
            binding.time.alpha = 1f
            binding.title.alpha = 1f
        }
    }

    // A broadcast that is not available on demand also counts as upcoming.
    private fun isAfterNow(broadcast: Broadcast?): Boolean {
        return broadcast?.startISO?.isAfterNow == true || broadcast?.isOnDemand == false
    }

    private fun toggleLiveAndPlaying() {
        val playing = binding.playing
        // Live is checked first, so a selected broadcast that is running right now shows Live
        // rather than Playing.
        when {
            isLive() -> {
                playing.visibility = View.VISIBLE
                playing.text = "Live"
            }
            broadcast?.selected == true -> {
                playing.visibility = View.VISIBLE
                playing.text = "Playing"
            }
            else -> {
                playing.visibility = View.GONE
            }
        }
    }

    private fun isLive(): Boolean {
        // If the start or end time is missing, the result is false.
        return broadcast?.startISO?.isBeforeNow == true && broadcast?.endISO?.isAfterNow == true
    }

    private fun setTitle() {
        binding.title.text = broadcast?.title
    }

    private fun setTime() {
        // The shown time comes from niceTimeISO, while the dimming and live checks use startISO
        // and endISO.
        binding.time.text = broadcast?.niceTimeISO?.toString("HH:mm")
    }

    companion object {
        fun create(
            parent: ViewGroup,
            clickCallback: (broadcastId: Int?, programKey: String, day: Int?, scheduled: Boolean) -> Unit
        ): BroadcastViewHolder {
            val binding = ItemOndemandBroadcastBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BroadcastViewHolder(binding, clickCallback)
        }
    }
}
