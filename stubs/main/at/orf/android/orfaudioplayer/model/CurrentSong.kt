// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import java.io.Serializable

/**
 * What plays now: the broadcast and, where one is on, its item. [forced] marks a change that the
 * user or a new broadcast caused, not the clock.
 */
data class CurrentSong(
    val broadcast: Broadcast?,
    val item: BroadcastItem?,
    val forced: Boolean = false
) : Serializable {
    val interpreter: String?
        get() = item?.interpreter

    val title: String?
        get() = item?.title ?: broadcast?.title

    val itemImageUrl: String?
        get() = item?.images.imageUrl()

    val itemOrBroadcastImageUrl: String?
        get() = itemImageUrl ?: broadcast?.images.imageUrl()
}
