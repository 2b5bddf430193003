// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import org.joda.time.DateTime

/**
 * The result of a search: one hit for each broadcast or broadcast item found.
 */
data class SearchResponse(val hits: List<Hit>? = null)

data class Hit(
    val data: BroadcastSearch? = null,
    val highlights: Highlights? = null
)

/**
 * A broadcast ([entity] "Broadcast") or a broadcast item ([entity] "BroadcastItem") found by a search.
 * [state] is "S" scheduled, "P" playing or "C" completed.
 */
data class BroadcastSearch(
    val entity: String? = null,
    val programKey: String? = null,
    val broadcastDay: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val interpreter: String? = null,
    val type: String? = null,
    val state: String? = null,
    val startISO: DateTime? = null,
    val isOnDemand: Boolean? = null,
    val broadcast: SearchBroadcast? = null
)

/**
 * The broadcast a found item belongs to.
 */
data class SearchBroadcast(val title: String? = null)

/**
 * The parts of the hit that matched the query.
 */
data class Highlights(val title: List<String>? = null)
