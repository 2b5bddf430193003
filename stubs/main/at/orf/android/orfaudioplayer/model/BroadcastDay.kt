// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import org.joda.time.DateTime
import java.io.Serializable

/**
 * One day (yyyyMMdd) with its broadcasts.
 */
data class BroadcastDay(
    val day: Int = 0,
    val dateISO: DateTime? = null,
    val broadcasts: List<Broadcast>? = null
) : Serializable
