/*
 * Binds one favorite song to a list row: it shows the title, shows the interpreter only when it is
 * non-empty (with HTML tags stripped), and colors the row by broadcast item type. Both click
 * listeners are set once, at construction, and read the song field when clicked, so rebinding a
 * recycled holder changes which song they report. Text is dimmed for items that started more than
 * seven days ago, unless the item is music.
 */
package at.zalrizo.radiofm4.favorites.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import at.orf.android.orfaudioplayer.model.ItemType
import at.orf.android.orfaudioplayer.model.removeHTMLTags
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ItemFavoriteSongBinding
import at.zalrizo.radiofm4.favorites.model.FavoriteSong

import org.joda.time.DateTime

class FavoritesHolder(
    private val binding: ItemFavoriteSongBinding,
    private val clickCallback: (FavoriteSong) -> Unit,
    private val clickRemoveCallback: (FavoriteSong) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates without attaching to the parent (false), because RecyclerView attaches the row
         * view itself.
         */
        fun create(
            parent: ViewGroup,
            clickCallback: (FavoriteSong) -> Unit,
            clickRemoveCallback: (FavoriteSong) -> Unit
        ): FavoritesHolder {
            val binding = ItemFavoriteSongBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return FavoritesHolder(binding, clickCallback, clickRemoveCallback)
        }
    }

    /**
     * Set by bind; the click listeners read it, so bind must run before any click can reach them.
     */
    private lateinit var song: FavoriteSong

    init {
        binding.root.setOnClickListener {
            clickCallback(song)
        }
        binding.delete.setOnClickListener {
            clickRemoveCallback(song)
        }
    }

    fun bind(song: FavoriteSong) {
        this.song = song
        setData()
    }

    private fun setData() {
        setTitle()
        setInterpret()
        setBackground()
    }

    /**
     * Compares the start time with the moment seven days before now; an item that started eight
     * days ago gives true, one that started six days ago gives false.
     */
    private fun songOlderThanSevenDays(): Boolean {
        val dateTime = DateTime().minusDays(7)

        return dateTime.isAfter(song.broadcastItem.startISO)
    }

    private fun setInterpret() {
        // A null interpreter and an empty one both count as length 0, and the view is set to GONE
        // so no blank line takes up space.
        if(0 < (song.broadcastItem.interpreter?.length?:0)){
            binding.interpret.visibility = View.VISIBLE
            binding.interpret.text = removeHTMLTags(song.broadcastItem.interpreter)
        } else {
            binding.interpret.visibility = View.GONE
        }
    }

    private fun setTitle() {
        binding.title.text = song.broadcastItem.title
    }

    private fun setBackground() {
       // Maps the item's type id to a color resource; any id not listed falls back to black.
       val backgroundColor = when (song.broadcastItem.type) {
            ItemType.NEWS.id, ItemType.NEWS_EASY.id -> R.color.item_n
            ItemType.CONTRIBUTION.id, ItemType.PROMO.id -> R.color.item_b
            ItemType.COMMERCIAL.id -> R.color.item_w
            ItemType.DJ.id -> R.color.item_dj
            else -> R.color.black
        }

        binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, backgroundColor))
        // The text color is reset to white on every bind, because a recycled row would otherwise
        // keep the dimmed color of the song it showed before.
        var color = R.color.white
        if (songOlderThanSevenDays() && song.broadcastItem.type != ItemType.MUSIC.id){
            color =  R.color.white_alpha_60
        }
        binding.interpret.setTextColor(ContextCompat.getColor(binding.root.context, color))
        binding.title.setTextColor(ContextCompat.getColor(binding.root.context, color))
    }


}
