/*
 * Renders one search hit as a row: a styled title and subtitle block, a time block and an opacity
 * that dims some entries. bind stores the hit's data first, then styles the row by item type and
 * sets the opacity. The click listener is set once, at construction, and reads the stored item
 * when clicked. A recycled holder therefore always reports the item it was last bound to.
 */
package at.zalrizo.radiofm4.search.ui

import android.text.Spannable
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.BroadcastSearch
import at.orf.android.orfaudioplayer.model.Hit
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemSearchResultBinding
import at.zalrizo.radiofm4.player.ItemType
import at.zalrizo.radiofm4.util.TypoStringBuilder

class SearchBroadcastItemViewHolder(
    private val binding: ItemSearchResultBinding,
    private val clickCallback: (searchResultItemData: BroadcastSearch) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the first bind, so a click on an unbound row does nothing.
     */
    private var broadcastItem: BroadcastSearch? = null

    init {
        binding.rootLayout.setOnClickListener {
            broadcastItem?.let {
                clickCallback.invoke(it)
            }
        }
    }

    /**
     * The item is stored before styling because toggleTypes, toggleAlpha and every helper read
     * this field, not a parameter.
     */
    fun bind(data: Hit) {
        broadcastItem = data.data
        toggleTypes()
        toggleAlpha()
    }

    private fun toggleAlpha() {
        // The row is dimmed only when both fields are known; otherwise it is shown at full alpha,
        // whatever a previous bind left on the recycled view.
        binding.rootLayout.alpha = 1f
        // Example: an item whose start lies in the future gets 0.5 whatever isOnDemand is; a past
        // item gets 1 when isOnDemand is true and 0.5 when it is false.
        if (broadcastItem?.startISO != null && broadcastItem?.isOnDemand != null) {
            binding.rootLayout.alpha =
                if (broadcastItem?.startISO!!.isAfterNow)
                    0.5f
                else
                    if (broadcastItem?.isOnDemand!!)
                        1f
                    else
                        0.5f
        }
    }


    private fun toggleTypes() {
        // News, easy news, contribution, promo and DJ-set items share one layout and music has its
        // own; any other type, or a null item, gets the grey layout.
        when (broadcastItem?.type) {
            ItemType.NEWS.id, ItemType.NEWS_EASY.id, ItemType.CONTRIBUTION.id, ItemType.PROMO.id, ItemType.DJSET.id -> broadcastItemContribution()
            ItemType.MUSIC.id                                                                                       -> broadcastItemMusic()
            else                                                                                                    -> broadcastItemOther()
        }
    }

    private fun broadcastItemContribution() {
        // A DJ set gets a light grey title over a yellow subtitle; news, easy news, contribution
        // and promo items get the reverse.
        val (titleColor: Int, subtitleColor: Int) =
            when {
                broadcastItem?.type == ItemType.MUSIC.id ->
                    R.color.search_grey_light to R.color.fm4_yellow
                broadcastItem?.type == ItemType.DJSET.id ->
                    R.color.search_grey_light to R.color.fm4_yellow
                else                                     ->
                    R.color.fm4_yellow to R.color.search_grey_light
            }
        setContent(
            title = broadcastItem?.title,
            resTitleColor = titleColor,
            subtitle = broadcastItem?.broadcast?.title,
            resSubtitleColor = subtitleColor,
            addMusicIcon = false
        )
        setTime()
    }

    private fun broadcastItemMusic() {
        // This is reached only for music items, so it yields a light grey title over a yellow
        // subtitle.
        val (color: Int, subtitleColor: Int) =
            when {
                broadcastItem?.type == ItemType.MUSIC.id ->
                    R.color.search_grey_light to R.color.fm4_yellow
                broadcastItem?.type == ItemType.DJSET.id ->
                    R.color.search_grey_light to R.color.fm4_yellow
                else                                     ->
                    R.color.fm4_yellow to R.color.search_grey_light
            }

        // A null interpreter or title is printed as the text "null", because string templates
        // render null that way.
        val songTitle = "${broadcastItem?.interpreter} - ${broadcastItem?.title}"
        setContent(
            title = songTitle,
            resTitleColor = color,
            subtitle = broadcastItem?.broadcast?.title,
            resSubtitleColor = subtitleColor,
            addMusicIcon = true
        )
        setTime()
    }

    private fun broadcastItemOther() {
        setContent(
            title = broadcastItem?.title,
            resTitleColor = R.color.search_grey,
            subtitle = broadcastItem?.broadcast?.title,
            resSubtitleColor = R.color.search_grey_light,
            addMusicIcon = false
        )
        setTime()
    }

    private fun setContent(
        title: String?,
        @ColorRes resTitleColor: Int,
        subtitle: String?,
        @ColorRes resSubtitleColor: Int,
        addMusicIcon: Boolean
    ) {
        val context = binding.root.context
        val result = TypoStringBuilder(context)
        // leading space is the placeholder replaced by the music icon span
        val titleAdjusted = when {
            addMusicIcon -> " $title"
            else         -> title
        }
        if (!titleAdjusted.isNullOrEmpty()) {
            result.append(titleAdjusted)
                .color(resTitleColor)
                .fontSize(R.dimen.font_size_28)
        }
        // The line break before the subtitle is added even when no title was appended, so the text
        // can then begin with it.
        if (!subtitle.isNullOrEmpty()) {
            result
                .appendEmptyLine()
                .append(subtitle)
                .color(resSubtitleColor)
                .bold()
                .fontSize(R.dimen.font_size_32)
        }

        val typo = result.build()
        // With the icon flag set, the adjusted title is never empty, so index 0 is always the
        // space that was prepended and that the ImageSpan draws over.
        if (addMusicIcon) {
            typo.setSpan(
                ImageSpan(
                    context,
                    R.drawable.ic_music_note_yellow_18dp,
                    ImageSpan.ALIGN_BASELINE
                ),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.content.text = typo
    }

    private fun setTime() {
        val timeTypo =
            TypoStringBuilder(binding.root.context)
                .apply {
                    // Music rows show only the date; other rows show the HH:mm start time first,
                    // then the date on the next line.
                    if (broadcastItem?.type != ItemType.MUSIC.id) {
                        append(broadcastItem?.startISO?.toString("HH:mm"))
                            .color(R.color.grey)
                            .fontSize(R.dimen.font_size_35)
                    }
                }
                .append(" ")
                .fontSize(R.dimen.font_size_35)
                .appendEmptyLine()
                .append(broadcastItem?.startISO?.toString("EE, d.MM."))
                .color(R.color.search_grey_light)
                .fontSize(R.dimen.font_size_35)
                .build()
        binding.time.text = timeTypo
    }

    companion object {
        fun create(
            parent: ViewGroup,
            clickCallback: (searchResultItemData: BroadcastSearch) -> Unit
        ): SearchBroadcastItemViewHolder {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            val view = ItemSearchResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SearchBroadcastItemViewHolder(view, clickCallback)
        }
    }
}
