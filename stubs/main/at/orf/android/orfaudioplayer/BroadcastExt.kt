// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer

import at.orf.android.orfaudioplayer.model.Broadcast
import org.joda.time.DateTime

/**
 * The index in [Broadcast.items] of the last item that starts at or before [time]; 0 when there is
 * none.
 */
fun Broadcast.getNearestPreviousBroadcastItem(time: DateTime?): Int {
    if (time == null) return 0
    return items?.indexOfLast { it.startISO?.isAfter(time) == false }?.coerceAtLeast(0) ?: 0
}
