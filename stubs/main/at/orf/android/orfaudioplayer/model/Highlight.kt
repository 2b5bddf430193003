// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import org.joda.time.DateTime

/**
 * A highlighted broadcast of the last days.
 */
data class Highlight(
    val title: String? = null,
    val programKey: String? = null,
    val broadcastDay: Int = 0,
    val startISO: DateTime? = null
)
