/*
 * Wraps a broadcast item with an integer id so a favorite can travel in a Parcel. writeToParcel
 * and CREATOR must keep the same field order: the id first, then the item.
 */
package at.zalrizo.radiofm4.favorites.model

import android.os.Parcel
import android.os.Parcelable

import at.orf.android.orfaudioplayer.model.BroadcastItem

data class FavoriteSong(
    val id: Int,
    val broadcastItem: BroadcastItem
) :
    Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeParcelable(broadcastItem, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteSong> {
            override fun createFromParcel(parcel: Parcel): FavoriteSong {
                return FavoriteSong(
                    parcel.readInt(),
                    parcel.readParcelable<BroadcastItem>(FavoriteSong::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<FavoriteSong?> = arrayOfNulls(size)
        }
    }
}
