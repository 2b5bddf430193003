/*
 * Binds one search hit to a result row and gates clicks on it. bind stores the hit, then sets the
 * title colour from the broadcast state and dims the row from its start time and on-demand flag.
 * Rows come from create, which inflates the layout. The click listener set in init reads whichever
 * broadcast was bound last, so a recycled row always reports its current data, and only when
 * isAvailable passes.
 */
package at.zalrizo.radiofm4.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.BroadcastSearch
import at.orf.android.orfaudioplayer.model.Highlights
import at.orf.android.orfaudioplayer.model.Hit
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemSearchResultBinding
import at.zalrizo.radiofm4.util.HtmlTagHandler
import at.zalrizo.radiofm4.util.TypoStringBuilder

/**
 * clickCallback receives the bound broadcast, never a null one.
 */
class SearchBroadcastViewHolder(
    private val binding: ItemSearchResultBinding,
    private val clickCallback: (BroadcastSearch) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; the content and time setters do nothing while it is null.
     */
    private var broadcast: BroadcastSearch? = null

    private var highlights: Highlights? = null

    /**
     * Broadcast state codes as sent in BroadcastSearch.state; any other value or null is shown as
     * a sent broadcast.
     */
    private val SCHEDULED = "S" // geplant
    private val PLAYING = "P" // wird gerade gesendet
    private val COMPLETED = "C" // wurde gesendet, ist abgespielt

    /**
     * Replaces the previous hit, so a recycled row's rendering and click target both follow the
     * new data.
     */
    fun bind(data: Hit) {
        broadcast = data.data
        highlights = data.highlights
        toggleStates()
        toggleAlpha()
    }

    private fun toggleAlpha() {
        // The row is dimmed only when both start and on-demand flag are known; otherwise it is
        // shown at full alpha, whatever an earlier bind left on the recycled view.
        binding.rootLayout.alpha = 1f
        broadcast?.let { broadcast ->
            if (broadcast.startISO == null || broadcast.isOnDemand == null) return
            val isAfterNow = broadcast.startISO!!.isAfterNow
            val isOnDemand = broadcast.isOnDemand!!
            // Only a broadcast that has already started and is on demand gets full alpha: a start
            // tomorrow with isOnDemand true gives 0.5, and a past start with isOnDemand false also
            // gives 0.5.
            if (isAfterNow || !isOnDemand) {
                binding.rootLayout.alpha = 0.5f
            } else {
                binding.rootLayout.alpha = 1f
            }
        }
    }

    private fun toggleStates() {
        // Only SCHEDULED gets the grey title; PLAYING, COMPLETED, unknown and null states all get
        // the yellow one.
        when (broadcast?.state) {
            COMPLETED -> broadcastNormal()
            PLAYING -> broadcastNormal()
            SCHEDULED -> broadcastScheduled()
            else -> broadcastNormal()
        }
    }

    private fun broadcastNormal() {
        broadcast?.let {
            setContent(it.title, R.color.fm4_yellow, it.subtitle, R.color.search_grey_light)
            setTime()
        }
    }

    private fun broadcastScheduled() {
        broadcast?.let {
            setContent(it.title, R.color.search_grey, it.subtitle, R.color.search_grey_light)
            setTime()
        }
    }

    private fun setContent(
        title: String?,
        resTitleColor: Int,
        subtitle: String?,
        resSubtitleColor: Int
    ) {
        // The title is bold at font_size_35 in the given colour.
        val builder = TypoStringBuilder(binding.root.context)
            .append(title)
            .color(resTitleColor)
            .bold()
            .fontSize(R.dimen.font_size_35)

        subtitle?.let {
            if (it.isNotEmpty()) {
                // The subtitle is added only when non-empty, after an empty line; the HTML result
                // is turned into a String, so only its text is kept, not its spans.
                builder
                    .appendEmptyLine()
                    .append(HtmlTagHandler().getHtmlText(subtitle).toString())
                    .color(resSubtitleColor)
                    .fontSize(R.dimen.font_size_24)
            }
        }
        binding.content.setText(builder.build())
    }

    private fun setTime() {
        // The pattern gives the weekday abbreviation, day and two-digit month, as in a start on 5
        // March shown with 5.03.
        val builder = TypoStringBuilder(binding.root.context)
            .append(broadcast?.startISO?.toString("EE, d.MM."))
            .color(R.color.grey)
            .fontSize(R.dimen.font_size_28)
        binding.time.setText(builder.build())
    }

    companion object {
        /**
         * attachToParent is false because RecyclerView attaches row views itself.
         */
        fun create(parent: ViewGroup, clickCallback: (BroadcastSearch) -> Unit) =
            SearchBroadcastViewHolder(
                binding = ItemSearchResultBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), clickCallback = clickCallback
            )
    }

    init {
        // Set once per holder; reading this.broadcast at click time makes it follow later binds.
        binding.rootLayout.setOnClickListener {
            this.broadcast?.let { broadcast ->
                if (isAvailable(broadcast)) {
                    clickCallback.invoke(broadcast)
                }
            }
        }
    }

    /**
     * A null isOnDemand counts as unavailable, and a PLAYING on-demand broadcast is clickable here
     * even though it is never dimmed.
     */
    private fun isAvailable(broadcast: BroadcastSearch): Boolean =
        SCHEDULED != broadcast.state && broadcast.isOnDemand == true
}
