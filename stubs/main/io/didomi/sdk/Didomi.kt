// Stand-in for the consent SDK (io.didomi.sdk), which is not served here: no consent UI; it counts what is asked of it.
package io.didomi.sdk

import androidx.fragment.app.FragmentActivity

class Didomi private constructor() {

    var preferencesShown = 0
        private set

    fun onReady(callback: () -> Unit) {
        callback()
    }

    fun setupUI(activity: FragmentActivity) {}

    fun showPreferences(activity: FragmentActivity?) {
        preferencesShown++
    }

    fun updateSelectedLanguage(language: String) {}

    fun getJavaScriptForWebView(): String = ""

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
