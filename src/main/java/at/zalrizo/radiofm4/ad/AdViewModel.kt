/*
 * Gives the UI ad loading by passing each request to AdRepository, which builds a new LiveData per
 * call.
 */
package at.zalrizo.radiofm4.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.orfads.AdResponse

class AdViewModel(private val adRepository: AdRepository) : ViewModel() {

    fun loadAd(sid: Int, parameter: OrfAdParameter): LiveData<Resource<AdResponse>> = adRepository.loadAd(sid, parameter)
}
