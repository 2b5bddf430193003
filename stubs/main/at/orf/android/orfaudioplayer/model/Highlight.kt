// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

/**
 * A highlighted broadcast of the last days.
 */
data class Highlight(val broadcast: Broadcast? = null)
