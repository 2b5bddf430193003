// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer

/**
 * What the player plays: the live stream, a broadcast on demand or a podcast episode.
 */
enum class PlayerMode {
    LIVE,
    ON_DEMAND,
    PODCAST
}
