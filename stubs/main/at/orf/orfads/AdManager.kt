// Stand-in for the ad SDK (at.orf.orfads), which is not rebuilt here: it never has an ad to show, nor an advertising id.
package at.orf.orfads

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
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

/**
 * What the ad SDK knows of the device's advertising id; the stand-in has none, and gives the id of
 * a device that opted out.
 */
class AdvertisingInfo(val advertId: String)

class AdvertisingIdTask(private val context: Context, private val listener: OnAdvertisingIdFinished) {

    interface OnAdvertisingIdFinished {
        fun onAdvertisingIdFinished(advertisingInfo: AdvertisingInfo)
    }

    fun execute() {
        Handler(Looper.getMainLooper()).post { listener.onAdvertisingIdFinished(AdvertisingInfo(NO_ID)) }
    }

    companion object {
        const val NO_ID = "00000000-0000-0000-0000-000000000000"
    }
}
