// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.api

import at.orf.android.orfaudioplayer.model.ClubMessage
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The station's message API.
 */
interface ClubOe3Api {
    @POST("message")
    suspend fun sendMessage(@Body message: ClubMessage): Response<ResponseBody>
}
