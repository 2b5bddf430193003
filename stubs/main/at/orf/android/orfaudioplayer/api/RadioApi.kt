// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.api

import at.orf.android.orfaudioplayer.model.Broadcast
import at.orf.android.orfaudioplayer.model.BroadcastDay
import at.orf.android.orfaudioplayer.model.Highlight
import at.orf.android.orfaudioplayer.model.LiveResponse
import at.orf.android.orfaudioplayer.model.SearchResponse
import at.orf.android.orfaudioplayer.model.Vote
import at.orf.android.orfaudioplayer.model.podcasts.Podcast
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The station's radio API: today's live broadcasts, the last days' broadcasts, highlights, one
 * broadcast with its items, search, the votes on songs, and the podcasts with their feeds.
 */
interface RadioApi {
    @GET("live")
    suspend fun getLive(): LiveResponse

    @GET("broadcasts")
    suspend fun getBroadcasts(): List<BroadcastDay>

    @GET("highlights")
    suspend fun getHighlights(): List<Highlight>

    @GET("broadcast/{programKey}/{broadcastDay}")
    suspend fun getBroadcast(@Path("programKey") programKey: String, @Path("broadcastDay") broadcastDay: Int): Broadcast

    @GET("podcasts")
    suspend fun getPodcasts(): List<Podcast>

    @GET
    suspend fun getFeed(@Url url: String): ResponseBody

    @GET("search")
    suspend fun getSearch(@Query("q") query: String): SearchResponse

    /**
     * [direction] is "up" or "down"; the answer holds the song's counts after the vote.
     */
    @POST("song/{songId}/vote/{direction}")
    suspend fun vote(@Path("songId") songId: String, @Path("direction") direction: String): Vote
}
