/*
 * Models of the social wall feed. A response holds items, each item an optional message, and a
 * message carries links, optional media and user, text, a time and its service. Defaults fill
 * absent fields, and @Keep protects the classes from shrinking.
 */
package at.zalrizo.radiofm4.social.models

import androidx.annotation.Keep
import org.joda.time.DateTime

/**
 * The social wall feed.
 */
@Keep
data class SocialWallResponse(val socialItems: List<SocialItem> = emptyList())

/**
 * An item with a null message gets the plain item_social layout in SocialWallAdapter.
 */
@Keep
data class SocialItem(val message: Message? = null)

/**
 * One post of the wall, from the [service] it was posted on.
 */
@Keep
data class Message(
    val messageLink: String = "",
    val link: String = "",
    val media: MediaItem? = null,
    val user: User? = null,
    val text: String = "",
    val headline: String = "",
    val info: String = "",
    val time: DateTime = DateTime(0),
    val service: Service = Service.WWW
) {
    enum class Service {
        FACEBOOK,
        INSTAGRAM,
        TWITTER,
        WWW,
        FLYPHQ
    }
}

@Keep
data class MediaItem(val video: Video = Video(), val image: MediaImage? = null)

@Keep
data class Video(val url: String = "")

/**
 * SocialWallAdapter picks the picture layout only when this url is non-null.
 */
@Keep
data class MediaImage(val url: String? = null)

@Keep
data class User(val name: String? = null, val handle: String? = null, val iconUrl: String? = null)
