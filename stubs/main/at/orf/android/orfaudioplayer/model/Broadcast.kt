// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import org.joda.time.DateTime
import java.io.Serializable

/**
 * One broadcast of a day, with its items (songs, news, contributions) and its on-demand streams.
 */
data class Broadcast(
    val id: Int = 0,
    val broadcastDay: Int = 0,
    val programKey: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val niceTimeISO: DateTime? = null,
    val startISO: DateTime? = null,
    val endISO: DateTime? = null,
    val items: MutableList<BroadcastItem>? = null,
    val contributionItems: List<BroadcastItem>? = null,
    val streamsStartDate: DateTime? = null,
    val streamsEndDate: DateTime? = null,
    val images: List<Image>? = null,
    val isOnDemand: Boolean = false,
    var selected: Boolean = false,
    val streams: List<Stream> = emptyList()
) : Serializable
