package at.zalrizo.radiofm4.alarm.models

import org.joda.time.DateTime

/**
 * A weekday of the alarm, 0 = Monday ... 6 = Sunday.
 */
data class AlarmDay(val day: Int, var enabled: Boolean = false)

/**
 * The stored alarm: its time of day, whether it is on, and the weekdays it repeats on.
 */
data class AlarmModel(
    var hourOfDay: Int = 7,
    var minute: Int = 0,
    var isEnabled: Boolean = false,
    val repeatingDays: List<AlarmDay> = (0..6).map { AlarmDay(it) }
) {
    /**
     * The alarm's time today.
     */
    val alarmTime: DateTime
        get() = DateTime.now().withTime(hourOfDay, minute, 0, 0)

    // True once any weekday is on. Otherwise the alarm is a one-time alarm.
    val isRepeating: Boolean
        get() = repeatingDays.any { it.enabled }

    /**
     * The next time the alarm goes off: the first enabled weekday, from today on, whose alarm time
     * is still ahead; without repeating days, today or, once the time has passed, tomorrow.
     */
    val nextAlarmDate: DateTime
        get() {
            val today = alarmTime
            // Eight days, today through the same weekday next week, so a weekly alarm whose time
            // has passed today still matches. dayOfWeek runs from 1 = Monday to 7, hence the minus
            // one. Example: Mondays at 7:00, now Monday 8:00, gives next Monday.
            return (0..7).map { today.plusDays(it) }.first { date ->
                date.isAfterNow && (!isRepeating || repeatingDays[date.dayOfWeek - 1].enabled)
            }
        }
}
