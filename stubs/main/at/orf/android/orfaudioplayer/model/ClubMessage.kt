// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

/**
 * A message to the studio.
 */
data class ClubMessage(val firstName: String, val lastName: String, val email: String, val message: String)
