/*
 * Thin pass-through between the alarm screen and AlarmSettingsRepository. It exposes the
 * repository's setting LiveData unchanged and forwards each edit without checks, so results reach
 * the screen only through that LiveData.
 */
package at.zalrizo.radiofm4.alarm.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import at.zalrizo.radiofm4.alarm.models.AlarmModel
import at.zalrizo.radiofm4.alarm.repository.AlarmSettingsRepository

class AlarmViewModel(private val alarmSettingsRepository: AlarmSettingsRepository) : ViewModel() {
    val setting: LiveData<AlarmModel> = alarmSettingsRepository.setting

    fun enableAlarmTimer(enabled: Boolean) {
        alarmSettingsRepository.enableAlarm(enabled)
    }

    fun setAlarmTime(hourOfDay: Int, minute: Int) {
        alarmSettingsRepository.setAlarmTime(hourOfDay, minute)
    }

    fun setRepeatingDay(dayNumber: Int, isDaySelected: Boolean) {
        alarmSettingsRepository.setRepeatingDay(dayNumber, isDaySelected)
    }
}
