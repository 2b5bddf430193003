/*
 * Keeps a single sleep timer stop time in three places: as Gson JSON in SharedPreferences, in a
 * LiveData for observers, and as an exact wake-up alarm aimed at SleepTimerReceiver. setStopTime
 * writes all three; clear empties the preference and the LiveData.
 */
package at.zalrizo.radiofm4.sleeptimer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The time playback stops, kept as JSON in the shared preferences; a system alarm wakes
 * [SleepTimerReceiver] then. A new time replaces the last one.
 */
class SleepTimerRepository(private val gson: Gson, private val preferences: SharedPreferences) : KoinComponent {

    private val context: Context by inject()

    /**
     * Restored once at construction, so a time stored earlier is still there for the receiver to
     * check.
     */
    private val _stopTime = MutableLiveData(gson.fromJson(preferences.getString(SLEEP_TIMER_STORE, ""), DateTime::class.java))
    val stopTime: LiveData<DateTime?> = _stopTime

    fun setStopTime(time: DateTime) {
        preferences.edit().putString(SLEEP_TIMER_STORE, gson.toJson(time)).apply()
        // setValue must run on the main thread. clear uses postValue, so the receiver can call it.
        _stopTime.value = time
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm is exact and allowed while idle, so the stop is not deferred by Doze. Each
        // call uses an equal PendingIntent, so a new call replaces the earlier alarm.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.millis, operation())
    }

    fun clear() {
        preferences.edit().remove(SLEEP_TIMER_STORE).apply()
        _stopTime.postValue(null)
    }

    private fun operation() = PendingIntent.getBroadcast(
        context, REQUEST_CODE, Intent(context, SleepTimerReceiver::class.java),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    companion object {
        const val SLEEP_TIMER_STORE = "my_sleep_timer"
        private const val REQUEST_CODE = 672365
    }
}
