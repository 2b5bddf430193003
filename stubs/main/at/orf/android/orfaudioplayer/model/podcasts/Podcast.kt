// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model.podcasts

/**
 * A podcast of the station, with the address of its RSS feed.
 */
data class Podcast(
    val title: String? = null,
    val info: String? = null,
    val feedXmlUrl: String = "",
    val feedSpotifyUrl: String? = null
)

/**
 * A podcast as its feed describes it, with its episodes.
 */
data class PodcastDetail(
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val episodes: List<Episode> = emptyList()
)

data class Episode(
    val title: String? = null,
    val description: String? = null,
    val audioUrl: String? = null,
    val durationSeconds: Int = 0
)
