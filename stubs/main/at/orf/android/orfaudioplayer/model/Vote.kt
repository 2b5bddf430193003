// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

/**
 * The votes a song has.
 */
data class Vote(val songId: String? = null, val up: Int = 0, val down: Int = 0)
