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
import org.joda.time.format.DateTimeFormat
import org.xmlpull.v1.XmlPullParser
import java.io.Reader
import java.util.Locale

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
     * The channel's title, description and image, and an episode for each item with its enclosure.
     */
    private fun parse(reader: Reader): PodcastDetail {
        val parser = Xml.newPullParser().apply { setInput(reader) }
        val channel = mutableMapOf<String, String>()
        val episodes = mutableListOf<Episode>()
        var item: MutableMap<String, String>? = null
        val path = ArrayDeque<String>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    // itunes:duration and itunes:image count by their local name
                    val name = parser.name.substringAfterLast(':')
                    path.addLast(name)
                    when (name) {
                        "item" -> item = mutableMapOf()
                        "enclosure" -> item?.set("audio", parser.getAttributeValue(null, "url").orEmpty())
                        "image" -> if (item == null) channel["image"] = parser.getAttributeValue(null, "href").orEmpty()
                    }
                }
                XmlPullParser.TEXT -> (item ?: channel).merge(path.lastOrNull() ?: "", parser.text.trim(), String::plus)
                XmlPullParser.END_TAG -> {
                    path.removeLastOrNull()
                    if (parser.name == "item") item?.let {
                        episodes.add(
                            Episode(
                                it["title"], it["description"], it["audio"],
                                it["pubDate"]?.let { date -> PUB_DATE.parseDateTime(date) },
                                it["duration"]?.toIntOrNull() ?: 0
                            )
                        )
                    }.also { item = null }
                }
            }
        }
        return PodcastDetail(channel["title"], channel["description"], channel["image"], episodes)
    }

    companion object {
        private val PUB_DATE = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH)
    }
}
