/*
 * An adapter over a fixed list of BroadcastItems that picks one of three row layouts per item and
 * passes the click, favourite and share callbacks to the matching view holder. getItemViewType
 * returns a layout resource id, and that id serves as the view type, so onCreateViewHolder and
 * onBindViewHolder both switch on layout ids. Podcast items get the podcast row. On-demand items
 * of the listed types whose start is unknown or lies more than two minutes in the past get the
 * playable row, and everything else gets the plain on-demand row. The list is held as given and is
 * not modified here.
 */
package at.zalrizo.radiofm4.player.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.ItemType
import at.zalrizo.radiofm4.R
import org.joda.time.DateTime
import timber.log.Timber

class PlayerItemAdapter(
    private val items: List<BroadcastItem>,
    private val clickCallback: (BroadcastItem) -> Unit,
    private val favoriteClickCallback: (BroadcastItem) -> Unit,
    private val shareClickCallback: ((BroadcastItem) -> Unit)
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Returns early on an empty list, although RecyclerView does not bind positions when
     * getItemCount is zero.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (items.isEmpty()) {
            return
        }
        // The debug log repeats the playable condition from getItemViewType, so the computed flag
        // can be compared with the chosen layout.
        Timber.d(
            "Item: ${getItemViewType(position)}, playable: ${
                (items[position].isOnDemand && ((items[position].startISO == null || items[position].startISO!!.isBefore(
                    DateTime().minusMinutes(2)
                ))) &&
                        (items[position].type == ItemType.BP.id || items[position].type == ItemType.CONTRIBUTION.id || items[position].type == ItemType.JOURNAL.id ||
                                items[position].type == ItemType.POD.id || items[position].type == ItemType.NEWS.id || items[position].type == ItemType.NEWS_EASY.id ||
                                items[position].type == ItemType.WEATHER.id || items[position].type == ItemType.TRAFFIC.id || items[position].type == ItemType.SPORT.id ||
                                items[position].type == ItemType.DJ.id || items[position].type == ItemType.COMEDY.id || items[position].type == ItemType.MUSIC_LIVE.id ||
                                items[position].type == ItemType.NEWS_GHOST_DRIVER.id || items[position].type == ItemType.CONTRIBUTION_NEWS.id ||
                                items[position].type == ItemType.NEWS_CONTRIBUTION.id || items[position].type == ItemType.CONTRIBUTION_LIVE.id ||
                                items[position].type == ItemType.COMMERCIAL.id || items[position].type == ItemType.PROMO.id))
            }"
        )
        // The casts rely on RecyclerView passing in a holder that onCreateViewHolder built for the
        // same layout id.
        when (getItemViewType(position)) {
            R.layout.item_on_demand_playable -> {
                val viewHolder = holder as PlayerPlayableItemViewHolder
                viewHolder.bind(items[position])
            }
            R.layout.item_on_demand -> {
                val viewHolder = holder as PlayerItemViewHolder
                viewHolder.bind(items[position])
            }
            R.layout.item_player_podcast_item -> {
                val viewHolder = holder as PlayerPodcastItemViewHolder
                viewHolder.bind(items[position])
            }
        }
    }

    /**
     * viewType is the layout id from getItemViewType. Any other value throws, so a new layout must
     * be added to getItemViewType, this method and onBindViewHolder together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.item_on_demand_playable -> {
                PlayerPlayableItemViewHolder.create(
                    parent,
                    clickCallback, favoriteClickCallback, shareClickCallback
                )
            }
            // The plain row gets click and favourite callbacks but no share callback. The podcast
            // row below gets no callbacks at all.
            R.layout.item_on_demand -> {
                PlayerItemViewHolder.create(
                    parent,
                    clickCallback, favoriteClickCallback
                )
            }
            R.layout.item_player_podcast_item ->
                PlayerPodcastItemViewHolder.create(parent)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    /**
     * Podcast items return here before the playable check.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position].type == ItemType.POD.id) {
            return R.layout.item_player_podcast_item
        }
        // The check reads the current time on every call. For example, an on-demand NEWS item
        // starting at 10:00 gets the plain row at 10:01, because it is not before 09:59, and the
        // playable row at 10:03. A null startISO counts as already started.
        return if (items[position].isOnDemand && ((items[position].startISO == null || items[position].startISO!!.isBefore(
                DateTime().minusMinutes(2)
            ))) &&
            (items[position].type == ItemType.BP.id || items[position].type == ItemType.CONTRIBUTION.id || items[position].type == ItemType.JOURNAL.id ||
                    items[position].type == ItemType.POD.id || items[position].type == ItemType.NEWS.id || items[position].type == ItemType.NEWS_EASY.id ||
                    items[position].type == ItemType.WEATHER.id || items[position].type == ItemType.TRAFFIC.id || items[position].type == ItemType.SPORT.id ||
                    items[position].type == ItemType.DJ.id || items[position].type == ItemType.COMEDY.id || items[position].type == ItemType.MUSIC_LIVE.id ||
                    items[position].type == ItemType.NEWS_GHOST_DRIVER.id || items[position].type == ItemType.CONTRIBUTION_NEWS.id ||
                    items[position].type == ItemType.NEWS_CONTRIBUTION.id || items[position].type == ItemType.CONTRIBUTION_LIVE.id ||
                    items[position].type == ItemType.COMMERCIAL.id || items[position].type == ItemType.PROMO.id)
        ) R.layout.item_on_demand_playable else R.layout.item_on_demand
    }

    /**
     * The count is the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int  = items.size
}
