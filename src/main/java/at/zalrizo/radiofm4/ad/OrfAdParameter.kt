package at.zalrizo.radiofm4.ad

import android.app.Activity
import at.orf.orfads.AdParameter
import com.google.gson.Gson

/**
 * The parameters of an ad request from [activity]: the site page it is shown on.
 */
class OrfAdParameter(private val activity: Activity, private val gson: Gson) : AdParameter() {
    /**
     * Stays empty until the caller sets the page before the request.
     */
    var sitepage: String = ""
}
