// Stand-in for the ad SDK (at.orf.orfads), which is not rebuilt here: it never has an ad to show.
package at.orf.orfads

import android.app.Application
import android.view.View

/**
 * What an ad request carries; the app's parameters extend it.
 */
open class AdParameter

class AdResponse(val webView: View?)

class AdException(message: String) : Exception(message)

class AdManager(private val application: Application) {

    interface OnAddCallCallback {
        fun onAddCallSuccessful(response: AdResponse)

        fun onAddCallFailed(exception: AdException)
    }

    /**
     * Asks for the ad of [spaceId]; the stand-in always answers that there is none.
     */
    fun call(spaceId: Int, reportTailId: String?, adParameter: AdParameter, callback: OnAddCallCallback) {
        callback.onAddCallFailed(AdException("no ad for space $spaceId"))
    }
}
