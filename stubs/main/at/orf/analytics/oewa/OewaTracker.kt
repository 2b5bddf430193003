// Stand-in for the analytics library (at.orf.analytics), which is not rebuilt here: trackers record what is tracked.
package at.orf.analytics.oewa

import android.content.Context
import at.orf.analytics.core.Tracker

/**
 * The OEWA tracker with its settings; it keeps the paths it got, under its content path.
 */
class OewaTracker(
    private val context: Context,
    val contentPath: String,
    val offerId: String,
    val forceOwaIdentifier: Boolean,
    val endpoint: String,
    val reportLifecycle: Boolean,
    val debugLogging: Boolean,
    val sendOnlyOnWifi: Boolean
) : Tracker {

    val tracked = mutableListOf<String>()

    override fun track(path: String) {
        tracked.add(contentPath + path)
    }
}
