// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.api

/**
 * The station's message API.
 */
interface ClubOe3Api
