// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import java.io.Serializable

/**
 * One item of a broadcast: a song, a news block, a contribution. [StartISO] and [EndISO] are read
 * back as [startISO] and [endISO].
 */
class BroadcastItem(
    val id: Int = 0,
    val broadcastDay: Int = 0,
    val programKey: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    StartISO: DateTime? = null,
    EndISO: DateTime? = null,
    val isOnDemand: Boolean = false,
    val images: List<Image>? = null,
    val type: String? = null,
    val urlStreaming: Boolean = false,
    val durationSec: Int = 0,
    val isAvailable: Boolean = false,
    var isFavorite: Boolean = false,
    var isPlaying: Boolean = false,
    val interpreter: String? = null,
    val songId: String? = null
) : Parcelable, Serializable {

    val startISO: DateTime? = StartISO
    val endISO: DateTime? = EndISO

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BroadcastItem> {
        override fun createFromParcel(source: Parcel) = source.readSerializable() as BroadcastItem

        override fun newArray(size: Int) = arrayOfNulls<BroadcastItem>(size)
    }
}
