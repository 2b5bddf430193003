/*
 * Holds one AlarmModel, read from preferences at construction, and changes it in place. Each
 * setter goes through update, which stores the JSON and then re-emits the same instance.
 */
package at.zalrizo.radiofm4.alarm.repository

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import at.zalrizo.radiofm4.alarm.models.AlarmModel
import com.google.gson.Gson

/**
 * The alarm, kept as JSON in the shared preferences; every change is stored and emitted on
 * [setting].
 */
class AlarmSettingsRepository(
    private val gson: Gson,
    private val preferences: SharedPreferences
) {
    /**
     * Falls back to a default AlarmModel when Gson parses the stored value to null.
     */
    private val model: AlarmModel =
        gson.fromJson(preferences.getString(ALARM_STORE, ""), AlarmModel::class.java) ?: AlarmModel()

    private val _setting = MutableLiveData(model)
    val setting: LiveData<AlarmModel> = _setting

    fun enableAlarm(enabled: Boolean) = update { isEnabled = enabled }

    fun setAlarmTime(hourOfDay: Int, minute: Int) = update {
        this.hourOfDay = hourOfDay
        this.minute = minute
    }

    fun setRepeatingDay(dayNumber: Int, isDaySelected: Boolean) = update {
        repeatingDays[dayNumber].enabled = isDaySelected
    }

    /**
     * Uses setValue, so call it on the main thread; observers get the same mutated object each
     * time.
     */
    private fun update(change: AlarmModel.() -> Unit) {
        model.change()
        preferences.edit().putString(ALARM_STORE, gson.toJson(model)).apply()
        _setting.value = model
    }

    companion object {
        const val ALARM_STORE = "my_alarm"
    }
}
