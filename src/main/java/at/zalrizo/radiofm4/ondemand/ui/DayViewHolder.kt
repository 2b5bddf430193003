/*
 * Shows one day of a day picker as a two-character day name with a trailing period above the day
 * of the month, and passes the bound day to the click callback. Selection is set separately
 * through selectedBroadcastDay, which compares against the day stored by bind, so it must run
 * after bind for the highlight to match the row.
 */
package at.zalrizo.radiofm4.ondemand.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.BroadcastDay
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemOndemandDayBinding

class DayViewHolder(
    private val binding: ItemOndemandDayBinding,
    private val clickCallback: (BroadcastDay?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private var broadcastDay: BroadcastDay? = null

    init {
        binding.root.setOnClickListener {
            clickCallback(broadcastDay)
        }
    }

    fun bind(broadcastDay: BroadcastDay?) {
        this.broadcastDay = broadcastDay
        setDayName()
        setDayDate()
    }

    fun selectedBroadcastDay(selectedBroadcastDay: BroadcastDay?) {
        // Days match by their day field alone; a null on either side clears the selection and
        // removes the border by setting background resource 0.
        if (selectedBroadcastDay != null && broadcastDay != null &&
            selectedBroadcastDay.day == broadcastDay!!.day
        ) {
            itemView.isSelected = true
            itemView.setBackgroundResource(R.drawable.border)
        } else {
            itemView.isSelected = false
            itemView.setBackgroundResource(0)
        }
    }

    private fun setDayDate() {
        // Without a date neither text is set, so a recycled row keeps the previous day's values.
        broadcastDay?.dateISO?.let {
            binding.dayDate.text = it.dayOfMonth.toString()
        }
    }

    private fun setDayName() {
        broadcastDay?.dateISO?.let {
            val dayName = it.toString("EE")
            // A name such as "Mon" becomes "Mo."; shorter names only get the period.
            if (dayName.length > 2) {
                binding.dayName.text = dayName.substring(0, 2) + "."
            } else {
                binding.dayName.text = dayName + "."
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            clickCallback: (BroadcastDay?) -> Unit
        ): DayViewHolder {
            val binding = ItemOndemandDayBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DayViewHolder(binding, clickCallback)
        }
    }
}
