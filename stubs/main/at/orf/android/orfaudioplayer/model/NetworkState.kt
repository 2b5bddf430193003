// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

/**
 * The state of a paged load.
 */
enum class NetworkState {
    LOADING,
    LOADED,
    FAILED
}
