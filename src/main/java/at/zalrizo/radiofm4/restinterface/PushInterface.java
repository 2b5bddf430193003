/*
 * Retrofit calls for push notification handling. registerToken exchanges a device token for a
 * TokenIdentifier. The other five calls each take an identifier string as the tokenIdentifier
 * query parameter. They use it to list recent messages and available topics, to subscribe to or
 * unsubscribe from a topic, or to send a new device token.
 */
package at.zalrizo.radiofm4.restinterface;

import at.zalrizo.radiofm4.push.models.PushMessage;
import at.zalrizo.radiofm4.push.models.PushTopic;
import at.zalrizo.radiofm4.push.models.TokenIdentifier;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PushInterface {

    @GET("api/token/getLastReceivedNotifications")
    Call<List<PushMessage>> getLastPushMessages(@Query("tokenIdentifier") String tokenIdentifier);

    @GET("api/topic/GetTopicsForApplication?applicationName=fm4")
    Call<List<PushTopic>> getTopics(@Query("tokenIdentifier") String tokenIdentifier);

    @GET("api/token/registerToken?applicationName=fm4&plattform=1")
    Call<TokenIdentifier> registerToken(@Query("token") String token);

    /**
     * Both values go in the query string, not in a request body, even though this is a POST.
     */
    @POST("api/token/subscribeTopic")
    Call<TokenIdentifier> subscribeTopic(@Query("tokenIdentifier") String tokenIdentifier,
                                         @Query("topicIdOrKey") String topicId);

    @POST("api/token/unsubscribeTopic")
    Call<TokenIdentifier> unsubscribeTopic(@Query("tokenIdentifier") String tokenIdentifier,
                                           @Query("topicIdOrKey") String topicId);

    /**
     * Sends the existing identifier and the new device token as query parameters.
     */
    @POST("api/token/updateToken")
    Call<TokenIdentifier> updateToken(@Query("tokenIdentifier") String tokenIdentifier, @Query("token") String token);
}
