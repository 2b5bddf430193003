// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.repository

import at.orf.android.orfaudioplayer.api.RadioApi
import at.orf.android.orfaudioplayer.model.Broadcast
import at.orf.android.orfaudioplayer.model.LiveResponse

/**
 * The broadcasts the player plays: today's live ones, and one broadcast with its items and streams.
 */
class PlayerRepository(private val api: RadioApi) {
    suspend fun getLiveBroadcasts(): LiveResponse = api.getLive()

    suspend fun getBroadcast(programKey: String, broadcastDay: Int): Broadcast = api.getBroadcast(programKey, broadcastDay)
}
