// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

/**
 * The app configuration that the station serves: stream servers, player promotion, OEWA and
 * consent settings.
 */
data class Config(
    val audioStreamServer: String? = null,
    val audioStreamServerOnDemand: String? = null,
    val audioStreamServerShoutcast: String? = null,
    val liveCam: String? = null,
    val playerPromotion: PlayerPromotion? = null,
    val oewa: Oewa? = null,
    val didomi: Didomi? = null
) {
    data class PlayerPromotion(val interval: Int = 0)

    data class Oewa(
        val enabled: Boolean = false,
        val baseContentPath: String? = null,
        val offerId: String? = null,
        val forceCustomConsentUsage: Boolean = false,
        val iombSessionBaseUrl: String? = null
    )

    data class Didomi(val enabled: Boolean = false, val apiKey: String? = null)
}
