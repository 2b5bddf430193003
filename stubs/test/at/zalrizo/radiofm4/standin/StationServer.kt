// Stand-in for the station's servers (radio API, config, stories, social wall, push, messages, traffic):
// a local HTTP server for the tests and the start, answering each request from the data in stubs/data.
package at.zalrizo.radiofm4.standin

import at.orf.android.orfaudioplayer.model.Broadcast
import at.orf.android.orfaudioplayer.model.BroadcastDay
import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.BroadcastSearch
import at.orf.android.orfaudioplayer.model.ClubMessage
import at.orf.android.orfaudioplayer.model.Highlight
import at.orf.android.orfaudioplayer.model.Highlights
import at.orf.android.orfaudioplayer.model.Hit
import at.orf.android.orfaudioplayer.model.LiveResponse
import at.orf.android.orfaudioplayer.model.SearchBroadcast
import at.orf.android.orfaudioplayer.model.SearchResponse
import at.orf.android.orfaudioplayer.model.Stream
import at.orf.android.orfaudioplayer.model.Vote
import at.orf.android.orfaudioplayer.model.podcasts.Podcast
import at.zalrizo.radiofm4.di.provideGson
import at.zalrizo.radiofm4.push.models.PushMessage
import at.zalrizo.radiofm4.push.models.TokenIdentifier
import at.zalrizo.radiofm4.stories.models.Story
import at.zalrizo.radiofm4.stories.models.StoryResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class StationServer : Dispatcher() {

    private val server = MockWebServer()
    private val data: JsonObject = JsonParser.parseString(File("stubs/data/station.json").readText()).asJsonObject
    private val gson = provideGson()
    private val votes = mutableMapOf<String, Vote>()
    private val subscriptions = mutableMapOf<String, MutableSet<String>>()
    private val tokens = mutableMapOf<String, String>()

    /** The messages to the studio that arrived, as sent. */
    val messages = mutableListOf<ClubMessage>()

    /** Paths that answer 500, to try the app's error paths. */
    val failing = mutableSetOf<String>()

    /** The paths of the requests that were answered 500, in turn. */
    val failed: MutableList<String> = CopyOnWriteArrayList()

    val config: JsonObject get() = data.getAsJsonObject("config")

    fun start(): okhttp3.HttpUrl {
        server.dispatcher = this
        server.start()
        return server.url("/")
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        val segments = url.pathSegments
        if (failing.any { path.endsWith(it) }) return MockResponse().setResponseCode(500).also { failed.add(path) }
        return when {
            path.endsWith("/config.json") -> json(config)
            path.endsWith("/live") -> json(LiveResponse(broadcastsOf(LocalDate.now())))
            path.endsWith("/broadcasts") -> json(lastDays().map { BroadcastDay(day(it), it.toDateTimeAtStartOfDay(), broadcastsOf(it)) })
            path.endsWith("/highlights") -> json(highlights())
            segments.size >= 3 && segments[segments.size - 3] == "broadcast" ->
                broadcast(segments[segments.size - 2], segments.last().toIntOrNull())?.let { json(it) } ?: notFound()
            path.endsWith("/initial.json/") -> json(wall())
            path.endsWith("/traffic") -> json(data.getAsJsonArray("traffic"))
            path.endsWith("/message") && request.method == "POST" ->
                json(messages.apply { add(gson.fromJson(request.body.readUtf8(), ClubMessage::class.java)) }.size)
            path.endsWith("/podcasts") -> json(podcasts().map { (p, id) ->
                Podcast(p.string("title"), p.string("info"), "https://podcasts.radio.example/feeds/$id.xml", p.string("spotify"))
            })
            path.startsWith("/feeds/") -> podcasts().firstOrNull { path == "/feeds/${it.second}.xml" }?.let { feed(it.first) } ?: notFound()
            path.contains("/Push.WebApi/") -> push(path, request.method, url.queryParameter("tokenIdentifier"), url.queryParameter("topicIdOrKey"), url.queryParameter("token"))
            path.endsWith("/GetStoryList") -> json(storyPage(url.queryParameter("page")?.toIntOrNull() ?: 1))
            path.endsWith("/search") -> json(SearchResponse(search(url.queryParameter("q").orEmpty())))
            segments.size >= 4 && segments[segments.size - 4] == "song" && request.method == "POST" ->
                json(vote(segments[segments.size - 3], segments.last() == "up"))
            else -> notFound()
        }
    }

    /**
     * Today's broadcasts, or another day's: the programme of the data on that date, each broadcast
     * filled with items of the data in turn, one every "itemMinutes".
     */
    fun broadcastsOf(date: LocalDate): List<Broadcast> {
        val now = DateTime.now()
        val minutes = data["itemMinutes"].asInt
        val items = data.getAsJsonArray("items").map { it.asJsonObject }
        return data.getAsJsonArray("programme").mapIndexed { index, element ->
            val p = element.asJsonObject
            val start = date.toDateTimeAtStartOfDay().plusHours(p["start"].asInt)
            val end = date.toDateTimeAtStartOfDay().plusHours(p["end"].asInt)
            val programKey = p["programKey"].asString
            val id = date.dayOfYear * 100 + index
            val count = (end.millis - start.millis).toInt() / (minutes * 60_000)
            val broadcastItems = (0 until count).map { k ->
                val item = items[(k + index) % items.size]
                val itemStart = start.plusMinutes(k * minutes)
                val itemId = id * 100 + k
                BroadcastItem(
                    id = itemId,
                    broadcastDay = day(date),
                    programKey = programKey,
                    title = item.string("title"),
                    subtitle = item.string("subtitle"),
                    description = item.string("description"),
                    StartISO = itemStart,
                    EndISO = itemStart.plusMinutes(minutes),
                    isOnDemand = itemStart.isBefore(now),
                    type = item.string("type"),
                    interpreter = item.string("interpreter"),
                    songId = if (item.string("type") == "M") "song-$itemId" else null
                )
            }
            Broadcast(
                id = id,
                broadcastDay = day(date),
                programKey = programKey,
                title = p.string("title"),
                subtitle = p.string("subtitle"),
                description = p.string("description"),
                niceTimeISO = start,
                startISO = start,
                endISO = end,
                items = broadcastItems.toMutableList(),
                streamsStartDate = start,
                streamsEndDate = end,
                isOnDemand = start.isBefore(now),
                streams = listOf(Stream(start, end, "${day(date)}_$programKey.mp3"))
            )
        }
    }

    private fun podcasts() = data.getAsJsonArray("podcasts").map { it.asJsonObject to it.asJsonObject["id"].asString }

    /**
     * A podcast's RSS feed, its episodes published as many days ago as the data says.
     */
    private fun feed(podcast: JsonObject): MockResponse {
        val format = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH)
        val items = podcast.getAsJsonArray("episodes").map { it.asJsonObject }.joinToString("") {
            "<item><title>${it.string("title")}</title><itunes:title>${it.string("title")}</itunes:title>" +
                "<description>${it.string("description")}</description>" +
                "<pubDate>${format.print(DateTime.now().minusDays(it["daysAgo"].asInt))}</pubDate>" +
                "<itunes:duration>%02d:%02d:00</itunes:duration>".format(it["minutes"].asInt / 60, it["minutes"].asInt % 60) +
                "<enclosure url=\"https://podcasts.radio.example/audio/${it.string("title")?.filter(Char::isLetterOrDigit)}.mp3\" type=\"audio/mpeg\"/></item>"
        }
        return MockResponse().setHeader("Content-Type", "application/rss+xml").setBody(
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\">" +
                "<channel><title>${podcast.string("title")}</title><description>${podcast.string("info")}</description>" +
                "<image><url>https://podcasts.radio.example/images/${podcast.string("title")?.filter(Char::isLetterOrDigit)}.png</url>" +
                "<title>${podcast.string("title")}</title></image>$items</channel></rss>"
        )
    }

    /** The topics that the device with [tokenIdentifier] gets. */
    fun subscriptionsOf(tokenIdentifier: String): Set<String> = subscriptions[tokenIdentifier].orEmpty()

    /**
     * The push server: an identifier given out for each token registered, and kept when the token
     * behind it changes; topics marked with the subscriptions of the identifier asked for,
     * subscribing and unsubscribing it, and the last messages; for an identifier it never gave, 400.
     */
    private fun push(path: String, method: String?, tokenIdentifier: String?, topic: String?, token: String?): MockResponse {
        if (path.endsWith("/registerToken") && token != null) {
            return json(TokenIdentifier(tokens.getOrPut(token) { "device-${tokens.size + 1}" }))
        }
        tokenIdentifier?.takeIf { it in tokens.values } ?: return MockResponse().setResponseCode(400)
        if (path.endsWith("/updateToken") && method == "POST" && token != null) {
            tokens.values.remove(tokenIdentifier)
            tokens[token] = tokenIdentifier
            return json(TokenIdentifier(tokenIdentifier))
        }
        val subscribed = subscriptions.getOrPut(tokenIdentifier) { mutableSetOf() }
        val push = data.getAsJsonObject("push")
        fun marked(topics: JsonArray): JsonArray = JsonArray().apply {
            topics.map { it.asJsonObject.deepCopy() }.forEach { t ->
                t.getAsJsonArray("childTopics")?.let { t.add("childTopics", marked(it)) }
                    ?: t.addProperty("isSubscribed", t["id"].asString in subscribed)
                add(t)
            }
        }
        return when {
            path.endsWith("/GetTopicsForApplication") -> json(marked(push.getAsJsonArray("topics")))
            path.endsWith("/subscribeTopic") && method == "POST" && topic != null ->
                json(TokenIdentifier(tokenIdentifier).also { subscribed.add(topic) })
            path.endsWith("/unsubscribeTopic") && method == "POST" && topic != null ->
                json(TokenIdentifier(tokenIdentifier).also { subscribed.remove(topic) })
            path.endsWith("/getLastReceivedNotifications") -> json(push.getAsJsonArray("messages").map { it.asJsonObject }.map {
                PushMessage(it.string("title"), it.string("message"), DateTime.now().minusMinutes(it["minutesAgo"].asInt))
            })
            else -> notFound()
        }
    }

    /**
     * The social wall: the posts of the data, as long ago as they say, dated as the feed dates them.
     */
    private fun wall(): JsonObject {
        val format = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH)
        val items = JsonArray()
        data.getAsJsonArray("wall").map { it.asJsonObject }.forEach { post ->
            val message = JsonObject().apply {
                for (name in listOf("headline", "text", "info", "link", "service")) add(name, post[name])
                addProperty("messageLink", "")
                add("user", post["user"])
                addProperty("time", format.print(DateTime.now().minusMinutes(post["minutesAgo"].asInt)))
                post.string("image")?.let { image ->
                    add("media", JsonObject().apply {
                        add("video", JsonObject().apply { addProperty("url", "") })
                        add("image", JsonObject().apply { addProperty("url", image) })
                    })
                }
            }
            items.add(JsonObject().apply { add("message", message) })
        }
        return JsonObject().apply { add("socialItems", items) }
    }

    /**
     * One page of the stories of the data, from 1, with the number of the next page while there is
     * one; the promo stories come with each page.
     */
    private fun storyPage(page: Int): StoryResponse {
        val stories = data.getAsJsonArray("stories").map { it.asJsonObject }.map {
            val url = "https://fm4.radio.example/stories/${it["id"].asString}"
            it to Story(it.string("id"), it.string("title"), it.string("teaser"), url, url, it.string("keyword"), null, null)
        }
        val size = data["storyPageSize"].asInt
        val pages = stories.chunked(size)
        return StoryResponse(
            nextPage = if (page < pages.size) page + 1 else null,
            stories = pages.getOrNull(page - 1).orEmpty().map { it.second },
            promoStories = stories.filter { it.first["promo"].asBoolean }.map { it.second }
        )
    }

    /**
     * The broadcasts and items of the last days whose title, subtitle or interpreter holds [query]:
     * those begun first, the latest first, then those to come.
     */
    private fun search(query: String): List<Hit> {
        fun matches(vararg texts: String?) = query.isNotBlank() && texts.any { it?.contains(query, ignoreCase = true) == true }
        val now = DateTime.now()
        fun state(start: DateTime?, end: DateTime?) = when {
            start?.isAfter(now) == true -> "S"
            end?.isAfter(now) == true -> "P"
            else -> "C"
        }
        return lastDays().reversed().flatMap { date ->
            broadcastsOf(date).flatMap { b ->
                val broadcastHit = if (matches(b.title, b.subtitle)) listOf(
                    BroadcastSearch("Broadcast", b.programKey, b.broadcastDay, b.title, b.subtitle, null, null,
                        state(b.startISO, b.endISO), b.startISO, b.isOnDemand)
                ) else emptyList()
                broadcastHit + b.items.orEmpty().filter { matches(it.title, it.subtitle, it.interpreter) }.map {
                    BroadcastSearch("BroadcastItem", it.programKey, it.broadcastDay, it.title, it.subtitle, it.interpreter,
                        it.type, state(it.startISO, it.endISO), it.startISO, it.isOnDemand, SearchBroadcast(b.title))
                }
            }
        }.sortedWith(compareBy<BroadcastSearch> { it.state == "S" }.thenByDescending { it.startISO!!.millis })
            .map { Hit(it, Highlights(listOf(query))) }
    }

    private fun broadcast(programKey: String, broadcastDay: Int?): Broadcast? {
        val date = lastDays().firstOrNull { day(it) == broadcastDay } ?: return null
        return broadcastsOf(date).firstOrNull { it.programKey == programKey }
    }

    private fun highlights(): List<Highlight> {
        val keys = data.getAsJsonArray("programme").map { it.asJsonObject }
            .filter { it["highlight"]?.asBoolean == true }.map { it["programKey"].asString }
        return lastDays().reversed().flatMap { date ->
            broadcastsOf(date).filter { it.programKey in keys && it.isOnDemand }
                .map { Highlight(it) }
        }
    }

    fun votesOf(songId: String): Vote = votes[songId] ?: Vote(songId)

    private fun vote(songId: String, up: Boolean): Vote {
        val before = votesOf(songId)
        return (if (up) before.copy(up = before.up + 1) else before.copy(down = before.down + 1)).also { votes[songId] = it }
    }

    /** The last seven days, today last. */
    private fun lastDays(): List<LocalDate> = (6 downTo 0).map { LocalDate.now().minusDays(it) }

    private fun day(date: LocalDate) = date.toString("yyyyMMdd").toInt()

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun notFound() = MockResponse().setResponseCode(404)

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
}
