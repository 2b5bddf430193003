/*
 * Fetches the traffic reports into a new LiveData that first emits loading, then either the list
 * or the caught error.
 */
package at.zalrizo.radiofm4.traffic.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import at.orf.android.orfaudioplayer.api.Resource
import at.zalrizo.radiofm4.api.TrafficApi
import at.zalrizo.radiofm4.traffic.models.TrafficMessage

class TrafficRepository(private val api: TrafficApi) {

    fun getTraffic(): LiveData<Resource<List<TrafficMessage>>> = liveData {
        emit(Resource.loading())
        try {
            emit(Resource.success(api.getTraffic()))
        } catch (e: Exception) {
            emit(Resource.error(e))
        }
    }
}
