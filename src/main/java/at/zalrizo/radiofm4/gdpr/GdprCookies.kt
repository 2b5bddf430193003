/*
 * Writes consent cookies for a single domain into the WebView cookie store, so web content loaded
 * later sees the user's choices. Construction clears session cookies and turns on cookie
 * acceptance. Each setter builds a cookie string, with an expiry 18 months from now where one is
 * needed, and then flushes the store.
 */
package at.zalrizo.radiofm4.gdpr

import android.content.Context
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale

class GdprCookies(context: Context?) {
        private var cookieSyncManager: CookieSyncManager? = null
        private var cookieManager: CookieManager? = CookieManager.getInstance()

    init {
        // Clearing session cookies drops a once-only social activation from an earlier run,
        // because that cookie has no expiry and so lasts only for the session.
        cookieManager?.removeSessionCookies(null)
        cookieManager?.setAcceptCookie(true)
    }

    fun setMarketingEnabledCookie(isMarketingEnabled: Boolean) {
        val time = DateTime.now().plusMonths(18)
        val expires = cookieExpiresTimeFormat(time)
        cookieManager?.setCookie("orf.at", "oon-ds-ads=$isMarketingEnabled; expires=$expires; domain=orf.at; path=/")
        propagate()
    }

    fun setHideBannerCookie() {
        val time = DateTime.now().plusMonths(18)
        val expires = cookieExpiresTimeFormat(time)
        cookieManager?.setCookie("orf.at", "oon-ds-banner-c=closed; expires=$expires; domain=orf.at; path=/")
        propagate()
    }

    /**
     * Flush writes the in-memory cookies to persistent storage, so they survive the process being
     * killed.
     */
    private fun propagate() {
        cookieManager?.flush()
    }

    fun setSocialMediaCookie(setting: Int) {
            // Activated writes a cookie that lasts 18 months. Only-once writes a cookie with no
            // expiry, so it ends with the session. Deactivated writes an empty value that expired
            // 18 months ago, which removes the cookie. Any other value writes nothing but still
            // flushes.
            if (setting == GdprSettings.SOCIAL_ACTIVATED) {
                val time = DateTime.now().plusMonths(18)
                val expires = cookieExpiresTimeFormat(time)
                cookieManager?.setCookie("orf.at", "oon-sm-activation=permanent; expires=$expires; domain=orf.at; path=/")
            } else if (setting == GdprSettings.SOCIAL_ONLY_ONCE) {
                cookieManager?.setCookie("orf.at", "oon-sm-activation=session; domain=orf.at; path=/")
            } else if (setting == GdprSettings.SOCIAL_DEACTIVATED) {
                val time = DateTime.now().minusMonths(18)
                val expires = cookieExpiresTimeFormat(time)
                cookieManager?.setCookie("orf.at", "oon-sm-activation=; expires=$expires; domain=orf.at; path=/")
            }
            propagate()
    }


    private fun cookieExpiresTimeFormat(time: DateTime): String {
        // Cookie expiry uses the HTTP date form in GMT with English names, e.g. "Tue, 05 Mar 2024
        // 14:00:00 GMT", whatever the device's language.
        return time.withZone(DateTimeZone.forID("GMT")).toString("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH)
    }
}
