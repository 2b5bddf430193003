package at.zalrizo.radiofm4.alarm.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import at.orf.android.orfaudioplayer.PlayerMode
import at.orf.android.orfaudioplayer.common.MediaSessionConnection
import at.orf.android.orfaudioplayer.repository.ConfigRepository
import at.zalrizo.radiofm4.alarm.repository.AlarmSettingsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The alarm goes off: the live stream plays, and a repeating alarm is set for its next day; a
 * one-time alarm is switched off.
 */
class AlarmReceiver : BroadcastReceiver(), KoinComponent {

    private val mediaSessionConnection: MediaSessionConnection by inject()
    private val configRepository: ConfigRepository by inject()
    private val alarmSettingsRepository: AlarmSettingsRepository by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // Plays whenever the broadcast arrives and a live URL is known, before the alarm state is
        // checked.
        configRepository.liveUrl?.let { mediaSessionConnection.play(it, 0L, PlayerMode.LIVE, null) }
        val alarm = alarmSettingsRepository.setting.value ?: return
        // A disabled alarm schedules nothing. A one-time alarm is switched off after it rings.
        when {
            !alarm.isEnabled -> Unit
            // Uses the same request code as the alarm screen, so this replaces the pending alarm
            // instead of adding a second one.
            alarm.isRepeating -> SupportAlarmManager(context).setAlarm(alarm.nextAlarmDate, ALARM_REQUEST_CODE)
            else -> alarmSettingsRepository.enableAlarm(false)
        }
    }

    companion object {
        /** The request code of the alarm clock's alarm, as the alarm screen sets it. */
        const val ALARM_REQUEST_CODE = 672364
    }
}
