// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

/**
 * Today's broadcasts of the live programme.
 */
data class LiveResponse(
    val broadcasts: List<Broadcast>? = null
)
