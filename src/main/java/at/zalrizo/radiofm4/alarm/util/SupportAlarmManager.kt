/*
 * Schedules and cancels an alarm-clock alarm for a given request code. The alarm fires a broadcast
 * to AlarmReceiver, and its clock info opens MainActivity. A null context makes both calls do
 * nothing.
 */
package at.zalrizo.radiofm4.alarm.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import at.zalrizo.radiofm4.MainActivity
import org.joda.time.DateTime

/**
 * Sets and cancels the system alarm of the alarm clock; when it goes off, [AlarmReceiver] starts
 * the live stream.
 */
class SupportAlarmManager(private val context: Context?) {

    fun setAlarm(time: DateTime, requestCode: Int) {
        val context = context ?: return
        val show = PendingIntent.getActivity(
            context, requestCode, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager(context).setAlarmClock(AlarmManager.AlarmClockInfo(time.millis, show), operation(context, requestCode))
    }

    /**
     * Cancelling matches by the same request code and receiver intent that operation builds for
     * setAlarm, so the code passed here must equal the one used to set the alarm.
     */
    fun cancleAlarm(requestCode: Int) {
        val context = context ?: return
        alarmManager(context).cancel(operation(context, requestCode))
    }

    private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun operation(context: Context, requestCode: Int) = PendingIntent.getBroadcast(
        context, requestCode, Intent(context, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
