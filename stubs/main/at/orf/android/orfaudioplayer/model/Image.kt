// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import java.io.Serializable

/**
 * An image in several sizes; [category] says what it shows ("imgcov" a cover, "imgred" an editorial image).
 */
data class Image(
    val category: String = "",
    val versions: List<ImageVersion> = emptyList()
) : Serializable

data class ImageVersion(
    val path: String = "",
    val width: Int = 0,
    val hashCode: Int = 0
) : Serializable

/**
 * The path of the widest version of the first image.
 */
fun List<Image>?.imageUrl(): String? = this?.firstOrNull()?.versions?.maxByOrNull { it.width }?.path
