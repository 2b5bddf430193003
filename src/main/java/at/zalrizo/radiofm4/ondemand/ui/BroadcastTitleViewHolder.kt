/*
 * Shows the date header of an on-demand list, made from one broadcast's start time: a day name cut
 * to two characters, then the date as dd.MM.yyyy. create inflates the row without attaching it to
 * the parent, and bind stores the broadcast before formatting it.
 */
package at.zalrizo.radiofm4.ondemand.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.Broadcast
import at.zalrizo.radiofm4.databinding.ItemOndemandTitleBinding

class BroadcastTitleViewHolder(private val binding: ItemOndemandTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private var broadcast: Broadcast? = null

    fun bind(broadcast: Broadcast?) {
        this.broadcast = broadcast
        setTitle()
    }

    private fun setTitle() {
        // When the start time is null the text is not touched, so a recycled row keeps the date
        // from its previous bind.
        broadcast?.startISO?.let {
            binding.title.text = String.format("%s %s", getDayNameWithMaxTwoChars(), it.toString("dd.MM.yyyy"))
        }
    }

    private fun getDayNameWithMaxTwoChars(): String {
        val dayName = broadcast?.startISO?.toString("EE") ?: ""
        // A three-letter name such as "Mon" becomes "Mo"; shorter names pass through unchanged.
        return if (dayName.length > 2) {
            dayName.substring(0, 2)
        } else dayName
    }

    companion object {
        fun create(parent: ViewGroup): BroadcastTitleViewHolder {
            val binding = ItemOndemandTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BroadcastTitleViewHolder(binding)
        }
    }
}
