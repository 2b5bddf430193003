// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.repository

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import at.orf.android.orfaudioplayer.api.RadioApi
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.Vote

/**
 * Votes on songs.
 */
class InfoRepository(private val api: RadioApi, private val preferences: SharedPreferences) {

    fun vote(songId: String, up: Boolean): LiveData<Resource<Vote>> = liveData {
        emit(Resource.loading())
        try {
            emit(Resource.success(api.vote(songId, if (up) "up" else "down")))
        } catch (e: Exception) {
            emit(Resource.error(e))
        }
    }
}
