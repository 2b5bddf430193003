/*
 * Declares the Retrofit calls to the push server: registering or updating the device's messaging
 * token, subscribing to and leaving topics, and reading topics and recent messages. All are
 * suspend functions, so they must run in a coroutine, and they throw on network failures or
 * non-success HTTP responses.
 */
package at.zalrizo.radiofm4.push.api

import at.zalrizo.radiofm4.push.models.PushMessage
import at.zalrizo.radiofm4.push.models.PushTopic
import at.zalrizo.radiofm4.push.models.TokenIdentifier
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PushApi {
    @GET("api/token/getLastReceivedNotifications")
    suspend fun getLastPushMessages(@Query("tokenIdentifier") tokenIdentifier: String?): List<PushMessage>

    /**
     * The application name is fixed in the path. If the token identifier is null, Retrofit leaves
     * that query parameter out.
     */
    @GET("api/topic/GetTopicsForApplication?applicationName=fm4")
    suspend fun getTopics(@Query("tokenIdentifier") tokenIdentifier: String?): List<PushTopic>

    @GET("api/token/registerToken?applicationName=fm4&plattform=1")
    suspend fun registerToken(@Query("token") token: String): TokenIdentifier

    /**
     * Both values go as query parameters even though the call is a POST.
     */
    @POST("api/token/updateToken")
    suspend fun updateToken(
        @Query("tokenIdentifier") tokenIdentifier: String,
        @Query("token") token: String
    ): TokenIdentifier

    @POST("api/token/subscribeTopic")
    suspend fun subscribeTopic(
        @Query("tokenIdentifier") tokenIdentifier: String?,
        @Query("topicIdOrKey") topicId: String
    ): TokenIdentifier

    @POST("api/token/unsubscribeTopic")
    suspend fun unsubscribeTopic(
        @Query("tokenIdentifier") tokenIdentifier: String?,
        @Query("topicIdOrKey") topicId: String
    ): TokenIdentifier
}
