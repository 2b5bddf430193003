// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import at.orf.android.orfaudioplayer.api.RadioApi
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.BroadcastDay

class BroadcastRepository(private val api: RadioApi) {
    /**
     * The last days with their broadcasts.
     */
    fun getBroadcasts(): LiveData<Resource<List<BroadcastDay>>> = liveData {
        emit(Resource.loading())
        try {
            emit(Resource.success(api.getBroadcasts()))
        } catch (e: Exception) {
            emit(Resource.error(e))
        }
    }
}
