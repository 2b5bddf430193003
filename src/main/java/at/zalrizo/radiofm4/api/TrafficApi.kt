/*
 * Retrofit declaration of the suspend GET call that returns the current traffic messages.
 */
package at.zalrizo.radiofm4.api

import at.zalrizo.radiofm4.traffic.models.TrafficMessage
import retrofit2.http.GET

interface TrafficApi {
    /**
     * The current traffic reports.
     */
    @GET("traffic")
    suspend fun getTraffic(): List<TrafficMessage>
}
