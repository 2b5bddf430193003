/*
 * Keeps one GdprSettings object as a JSON string under a single preference key. The settings
 * getter reads it back, and hasData and hasSaveData inspect it. saveSettings can stamp savedAt
 * before writing. The nested adapters let Gson turn DateTime fields into text and back.
 */
package at.zalrizo.radiofm4.gdpr

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class GdprStore(context: Context) {
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    // DateTime values are stored as ISO-8601 strings
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
        .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
        .create()

    val settings: GdprSettings
        get() {
            // An empty or missing entry makes fromJson return null, so a new GdprSettings is
            // returned instead.
            return gson.fromJson(sharedPreferences.getString(SETTINGS_STORE, ""), GdprSettings::class.java)
                ?: GdprSettings()
        }

    /**
     * With updateDate false, savedAt is kept as passed in.
     */
    fun saveSettings(gdprSettings: GdprSettings, updateDate: Boolean) {
        if (updateDate) {
            gdprSettings.savedAt = DateTime()
        }
        // commit writes synchronously, so a read right after this sees the new JSON.
        sharedPreferences.edit().putString(SETTINGS_STORE, gson.toJson(gdprSettings)).commit()
    }

    fun hasData(): Boolean {
        // True for any stored string, even one whose settings have no savedAt.
        return sharedPreferences.getString(SETTINGS_STORE, "") != ""
    }

    fun hasSaveData(): Boolean {
        val gdprSettings = gson.fromJson(sharedPreferences.getString(SETTINGS_STORE, ""), GdprSettings::class.java)
        // False when nothing is stored, or when the stored settings were saved without a savedAt.
        return gdprSettings?.savedAt != null
    }

    class DateTimeDeserializer : JsonDeserializer<DateTime> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): DateTime {
            // Expects a JSON string primitive, which the DateTime constructor parses as ISO text.
            return DateTime(json.asJsonPrimitive.asString)
        }
    }

    class DateTimeSerializer : JsonSerializer<DateTime> {
        override fun serialize(
            src: DateTime,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // The output holds the full date, the time with milliseconds and the zone offset.
            val fmt = ISODateTimeFormat.dateTime()
            return JsonPrimitive(fmt.print(src))
        }
    }

    companion object {
        val SETTINGS_STORE = "my_gdpr"
    }
}
