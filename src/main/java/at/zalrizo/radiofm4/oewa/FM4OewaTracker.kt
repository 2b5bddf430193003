/*
 * Sets up an ÖWA measurement tracker from values in shared preferences and queues page paths for
 * it to report. On construction, a coroutine tries to load the remote config. It then reads the
 * content path, offer id, consent flag, endpoint and enable flag, and installs an OewaTracker
 * built from them. trackCategory puts a path on the inherited queue and remembers it, with the
 * base path in front.
 */
package at.zalrizo.radiofm4.oewa

import android.content.Context
import androidx.preference.PreferenceManager
import at.orf.analytics.core.OrfTracker
import at.orf.analytics.oewa.OewaTracker
import at.orf.android.orfaudioplayer.repository.ConfigRepository
import at.zalrizo.radiofm4.player.KEY_OEWA_BASECONTENTPATH
import at.zalrizo.radiofm4.player.KEY_OEWA_ENABLED
import at.zalrizo.radiofm4.player.KEY_OEWA_FORCE_CUSTOM_CONSENT
import at.zalrizo.radiofm4.player.KEY_OEWA_IOMB_BASEURL
import at.zalrizo.radiofm4.player.KEY_OEWA_OFFERID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class FM4OewaTracker(
    context: Context,
    configRepository: ConfigRepository,
    coroutineScope: CoroutineScope,
) : OrfTracker(coroutineScope) {

    /**
     * The latest tracked path joined to baseUrl. Only trackCategory writes it.
     */
    var previousPath = ""
        private set
    /**
     * Stays empty until the config coroutine assigns it. Paths tracked before that get no base in
     * previousPath.
     */
    internal var baseUrl = ""

    init {
        configure {
            coroutineScope.launch {
                // A failed config load is only logged. The tracker is still installed from
                // whatever values are stored, or from the defaults.
                try {
                    configRepository.loadConfig()
                } catch (e: Exception) {
                    Timber.e(e, "Failed loading config.")
                }

                // Preferences are read only after the load attempt has ended, whether it succeeded
                // or threw.
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)

                baseUrl = sharedPref.getString(KEY_OEWA_BASECONTENTPATH, "RedCont/KulturUndFreizeit/KulturUeberblick/ta2fm4")!!

                val offerId = sharedPref.getString(KEY_OEWA_OFFERID, "YOUR_OEWA_OFFER_ID")!!
                val forceOwaIdentifier = sharedPref.getBoolean(KEY_OEWA_FORCE_CUSTOM_CONSENT, true)
                val endpoint = sharedPref.getString(KEY_OEWA_IOMB_BASEURL, "https://data-be7aa39ed4.apps.iocnt.de")!!
                val reportLifecycle = sharedPref.getBoolean(KEY_OEWA_ENABLED, true)

                install(
                    OewaTracker(
                        context = context,
                        contentPath = baseUrl,
                        offerId = offerId,
                        forceOwaIdentifier = forceOwaIdentifier,
                        endpoint = endpoint,
                        reportLifecycle = reportLifecycle,
                        debugLogging = reportLifecycle,
                        false,
                    )
                )
            }
        }
    }

    fun trackCategory(path: String) {
        // trySend returns at once without suspending. For example, a path of "news" is sent as
        // "/news", and previousPath becomes baseUrl + "/news".
        trackQueue.trySend("/$path")
        previousPath = "$baseUrl/$path"
    }
}
