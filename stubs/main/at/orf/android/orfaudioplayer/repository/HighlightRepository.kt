// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import at.orf.android.orfaudioplayer.api.RadioApi
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.Highlight

class HighlightRepository(private val api: RadioApi) {
    fun getHighlights(): LiveData<Resource<List<Highlight>>> = liveData {
        emit(Resource.loading())
        try {
            emit(Resource.success(api.getHighlights()))
        } catch (e: Exception) {
            emit(Resource.error(e))
        }
    }
}
