/*
 * Holds one traffic LiveData built per view model, so a recreated view gets the cached result
 * instead of loading again.
 */
package at.zalrizo.radiofm4.traffic.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.api.Resource
import at.zalrizo.radiofm4.traffic.models.TrafficMessage
import at.zalrizo.radiofm4.traffic.repository.TrafficRepository

class TrafficViewModel(private val repository: TrafficRepository) : ViewModel() {

    val traffic: LiveData<Resource<List<TrafficMessage>>> = repository.getTraffic()
}
