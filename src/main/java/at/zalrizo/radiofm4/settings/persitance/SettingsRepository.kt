/*
 * Persists a single Settings object as a Gson JSON string under one SharedPreferences key. Reads
 * fall back to a new Settings when the parse yields null.
 */
package at.zalrizo.radiofm4.settings.persitance

import android.content.SharedPreferences
import at.zalrizo.radiofm4.settings.models.Settings
import com.google.gson.Gson

class SettingsRepository(
        val gson: Gson,
        val sharedPreferences: SharedPreferences
) {
    companion object {
        /**
         * The single key holding the serialized Settings.
         */
        val SETTINGS_STORE = "my_settings_autoplay"
    }

    fun getSettings(): Settings {
        // When the key is absent, the default "" is parsed, and a null parse result becomes
        // Settings().
        return gson.fromJson<Settings>(sharedPreferences.getString(SETTINGS_STORE, ""), Settings::class.java) ?: Settings()
    }

    fun saveSettings(settings: Settings) {
        // commit writes synchronously, so a following getSettings sees the new value.
        sharedPreferences.edit().putString(SETTINGS_STORE, gson.toJson(settings)).commit()
    }

    fun hasData(): Boolean {
        // True once any non-empty value has been stored under the key.
        return sharedPreferences.getString(SETTINGS_STORE, "") != ""
    }
}
