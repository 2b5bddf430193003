// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.repository

import android.content.SharedPreferences
import android.util.Xml
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import at.orf.android.orfaudioplayer.api.RadioApi
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.podcasts.Episode
import at.orf.android.orfaudioplayer.model.podcasts.Podcast
import at.orf.android.orfaudioplayer.model.podcasts.PodcastDetail
import com.google.gson.Gson
import org.xmlpull.v1.XmlPullParser
import java.io.Reader

/**
 * The station's podcasts, and a podcast's episodes from its RSS feed.
 */
class PodcastRepository(private val api: RadioApi, private val gson: Gson, private val preferences: SharedPreferences) {

    fun getPodcasts(): LiveData<Resource<List<Podcast>>> = liveData {
        emit(Resource.loading())
        try {
            emit(Resource.success(api.getPodcasts()))
        } catch (e: Exception) {
            emit(Resource.error(e))
        }
    }

    fun getPodcastDetail(feedXmlUrl: String): LiveData<Resource<PodcastDetail>> = liveData {
        emit(Resource.loading())
        try {
            emit(Resource.success(api.getFeed(feedXmlUrl).charStream().use { parse(it) }))
        } catch (e: Exception) {
            emit(Resource.error(e))
        }
    }

    /**
     * The channel's title, description and image (itunes:image, else the RSS image's url), and an
     * episode for each item with its enclosure; each field is the element itself, not a nested or
     * namespaced one of the same local name. A duration is seconds, MM:SS or HH:MM:SS.
     */
    private fun parse(reader: Reader): PodcastDetail {
        // without namespace processing an element's name keeps its prefix, e.g. itunes:title
        val parser = Xml.newPullParser().apply {
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            setInput(reader)
        }
        val channel = mutableMapOf<String, String>()
        val episodes = mutableListOf<Episode>()
        var item: MutableMap<String, String>? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                // rss, channel, channel's elements and items, their elements: depths 1 to 4
                val own = parser.depth == if (item == null) 3 else 4
                when (parser.name) {
                    "item" -> item = mutableMapOf()
                    "enclosure" -> item?.set("audio", parser.getAttributeValue(null, "url").orEmpty())
                    "itunes:image" -> if (item == null) channel["image"] = parser.getAttributeValue(null, "href").orEmpty()
                    "url" -> if (item == null && parser.depth == 4) channel.putIfAbsent("image", parser.nextText().trim())
                    "title", "description", "itunes:duration" -> if (own) (item ?: channel)[parser.name] = parser.nextText().trim()
                }
            } else if (parser.eventType == XmlPullParser.END_TAG && parser.name == "item") {
                item?.let {
                    val duration = it["itunes:duration"]?.split(':')?.fold(0) { seconds, part -> seconds * 60 + (part.toIntOrNull() ?: 0) }
                    episodes.add(Episode(it["title"], it["description"], it["audio"], duration ?: 0))
                }
                item = null
            }
        }
        return PodcastDetail(channel["title"], channel["description"], channel["image"], episodes)
    }
}
