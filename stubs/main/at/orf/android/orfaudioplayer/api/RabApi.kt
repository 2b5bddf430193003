// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.api

import at.orf.android.orfaudioplayer.model.Config
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The station's app API: the remote app configuration.
 */
interface RabApi {
    @GET
    suspend fun getConfig(@Url url: String): Response<Config>
}
