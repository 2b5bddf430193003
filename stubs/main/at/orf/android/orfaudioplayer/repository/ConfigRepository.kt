// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.repository

import android.content.Context

/**
 * The app's configuration as the player reads it; the app implements it.
 */
interface ConfigRepository {
    suspend fun loadConfig()

    val liveUrl: String?

    fun getOnDemandPreUrl(context: Context): String?

    val shoutcastLiveUrl: String?

    val liveCamUrl: String

    val playerPromotionInterval: Int
}
