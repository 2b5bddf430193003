/*
 * Turns the callback-based ad manager call into a LiveData stream. The liveData block emits
 * loading, then suspends until the ad manager calls back, and then emits that result.
 */
package at.zalrizo.radiofm4.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.orfads.AdException
import at.orf.orfads.AdManager
import at.orf.orfads.AdResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AdRepository(private val adManager: AdManager) {

    /**
     * Emits loading, then the ad of [spaceId] or the error the ad manager reports.
     */
    fun loadAd(spaceId: Int, parameter: OrfAdParameter): LiveData<Resource<AdResponse>> = liveData {
        emit(Resource.loading())
        // Suspends here until one of the two callbacks resumes the continuation with a success or
        // an error resource; nothing further is emitted after it.
        emit(suspendCancellableCoroutine { continuation ->
            adManager.call(spaceId, null, parameter, object : AdManager.OnAddCallCallback {
                override fun onAddCallSuccessful(response: AdResponse) {
                    continuation.resume(Resource.success(response))
                }

                override fun onAddCallFailed(exception: AdException) {
                    continuation.resume(Resource.error(exception))
                }
            })
        })
    }
}
