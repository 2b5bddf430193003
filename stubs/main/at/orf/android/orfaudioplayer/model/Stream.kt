// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import org.joda.time.DateTime
import java.io.Serializable

/**
 * One on-demand stream of a broadcast, the time it covers and its id on the on-demand stream server.
 */
data class Stream(
    val startISO: DateTime = DateTime(0),
    val endISO: DateTime = DateTime(0),
    val loopStreamId: String? = null
) : Serializable
