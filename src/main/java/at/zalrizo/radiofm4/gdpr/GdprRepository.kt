/*
 * Every read of settings parses the stored JSON anew and returns a fresh object, while
 * saveSettings writes the whole object back under one key; the only-once flag sits under its own
 * boolean key.
 */
package at.zalrizo.radiofm4.gdpr

import android.content.SharedPreferences
import com.google.gson.Gson
import org.joda.time.DateTime

/**
 * The consent, kept as JSON in the shared preferences. "Only once" social consent holds until the
 * next start of the app.
 */
class GdprRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {
    val settings: GdprSettings
        get() = gson.fromJson(preferences.getString(SETTINGS_STORE, ""), GdprSettings::class.java) ?: GdprSettings()

    fun saveSettings(gdprSettings: GdprSettings, updateDate: Boolean) {
        if (updateDate) {
            // Mutates the caller's object, so it sees the new savedAt too; with updateDate false,
            // a savedAt already set is kept as is.
            gdprSettings.savedAt = DateTime()
        }
        preferences.edit().putString(SETTINGS_STORE, gson.toJson(gdprSettings)).apply()
    }

    fun hasSaveData(): Boolean = settings.savedAt != null

    fun saveOnlyOnceTime(active: Boolean) {
        preferences.edit().putBoolean(ONLY_ONCE_STORE, active).apply()
    }

    fun isOnlyOnceTimeActive(): Boolean = preferences.getBoolean(ONLY_ONCE_STORE, false)

    fun resetOnlyOnceUsage() {
        saveOnlyOnceTime(false)
    }

    companion object {
        const val SETTINGS_STORE = "my_gdpr"
        const val ONLY_ONCE_STORE = "my_gdpr_social_only_once"
    }
}
