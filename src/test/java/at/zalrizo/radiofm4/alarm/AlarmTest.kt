/*
 * Drives the alarm clock and sleep timer through the UI and checks what reaches the shadow
 * AlarmManager. Scheduled alarms are fired by sending their PendingIntent directly. Joda's clock
 * is fixed beforehand so the app computes the next occurrence from a known now.
 * AlarmModel.nextAlarmDate is also checked alone against a fixed Friday 08:00. The @After hook
 * returns Joda to the system clock, so a fixed time cannot leak into the next test.
 */
package at.zalrizo.radiofm4.alarm

import android.app.AlarmManager
import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.alarm.models.AlarmDay
import at.zalrizo.radiofm4.alarm.models.AlarmModel
import at.zalrizo.radiofm4.alarm.ui.AlarmFragment
import at.zalrizo.radiofm4.sleeptimer.SleepTimerFragment
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmTest {

    @get:Rule
    val standIn = StandInRule()

    @After
    fun realTime() = DateTimeUtils.setCurrentMillisSystem()


    /**
     * Gives the Robolectric shadow of the activity's AlarmManager, whose scheduled alarms the
     * tests read and fire.
     */
    private fun alarms(main: MainActivity) = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** Opens the More tab and taps the entry titled [title]. */
    private fun openMoreEntry(main: MainActivity, title: String) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.more_dest
        val list = { screen(main)?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // The wait lasts until position 3 is bound, so at least four rows exist. Only positions
        // 0..3 are searched, so the entry must be among the first four rows; otherwise first()
        // throws.
        waitFor { list()?.findViewHolderForAdapterPosition(3) != null }
        (0..3).map { list()!!.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.title).text == title }.performClick()
    }

    @Test
    fun theAlarmIsScheduledCancelledAndPlaysLiveWhenItGoesOff() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openMoreEntry(main, main.getString(R.string.alarm_clock))
        waitFor { screen(main) is AlarmFragment && screen(main)!!.view != null }
        val fragment = screen(main) as AlarmFragment

        // onTimeSet is called directly with 06:30 instead of going through a time picker dialog.
        fragment.onTimeSet(TimePicker(main), 6, 30)
        main.findViewById<View>(R.id.repeat).performClick()
        main.findViewById<View>(R.id.monday).performClick()
        // Index 0 is Monday, which matches the day the test taps. The expected time comes from the
        // model itself, so the test checks that the UI schedules what the model computes.
        val expected = AlarmModel(6, 30, true, (0..6).map { AlarmDay(it, it == 0) }).nextAlarmDate
        waitFor { alarms(main).peekNextScheduledAlarm()?.triggerAtTime == expected.millis }

        main.findViewById<View>(R.id.alarm_switch).performClick()
        // Switching the alarm off must remove the scheduled alarm, not merely flag it.
        waitFor { alarms(main).peekNextScheduledAlarm() == null }

        main.findViewById<View>(R.id.alarm_switch).performClick()
        waitFor { alarms(main).peekNextScheduledAlarm() != null }
        // The clock is set one minute past the alarm, so the next Monday occurrence the app
        // computes is a week later, as the assertion below expects.
        DateTimeUtils.setCurrentMillisFixed(expected.plusMinutes(1).millis)
        // send() fires the alarm's PendingIntent at once; the shadow AlarmManager never fires by
        // time.
        alarms(main).peekNextScheduledAlarm()!!.operation!!.send()
        waitFor { main.playerViewModel.playerState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlayerMode.LIVE, main.playerViewModel.currentPlayerMode.value)
        assertEquals(expected.plusWeeks(1).millis, alarms(main).peekNextScheduledAlarm()?.triggerAtTime)

        // With no day left it goes off once, and is then switched off.
        main.findViewById<View>(R.id.monday).performClick()
        // With Monday unticked and the clock at Monday 06:31, the plain next 06:30 is the
        // following day.
        waitFor { alarms(main).peekNextScheduledAlarm()?.triggerAtTime == AlarmModel(6, 30).nextAlarmDate.millis }
        alarms(main).peekNextScheduledAlarm()!!.operation!!.send()
        waitFor { alarms(main).peekNextScheduledAlarm() == null }
        assertFalse(main.findViewById<CompoundButton>(R.id.alarm_switch).isChecked)
    }

    @Test
    fun theNextAlarmIsTheFirstTimeAheadOnAChosenDay() {
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 11, 8, 0).millis) // a Friday, 08:00
        // The clock is at Friday 08:00, so a one-off 09:00 is still ahead today.
        assertEquals(DateTime(2026, 12, 11, 9, 0), AlarmModel(9, 0).nextAlarmDate)
        // 07:00 has already passed today, so the one-off alarm moves to Saturday.
        assertEquals(DateTime(2026, 12, 12, 7, 0), AlarmModel(7, 0).nextAlarmDate)
        val mondays = (0..6).map { AlarmDay(it, it == 0) }
        // Only Monday (index 0) is chosen, so the alarm lands on the coming Monday at 07:00.
        assertEquals(DateTime(2026, 12, 14, 7, 0), AlarmModel(7, 0, true, mondays).nextAlarmDate)
        val fridays = (0..6).map { AlarmDay(it, it == 4) }
        // Friday (index 4) is today, but 07:00 has passed, so the alarm lands a week later.
        assertEquals(DateTime(2026, 12, 18, 7, 0), AlarmModel(7, 0, true, fridays).nextAlarmDate)
        // On the same Friday, 20:00 is still ahead, so the alarm is today.
        assertEquals(DateTime(2026, 12, 11, 20, 0), AlarmModel(20, 0, true, fridays).nextAlarmDate)
    }

    @Test
    fun theSleepTimerStopsPlaybackWhenItRunsOut() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Live playback is started first so that the timer has something to stop.
        main.playerViewModel.playLiveStream()
        waitFor { main.playerViewModel.playerState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        openMoreEntry(main, main.getString(R.string.sleep_timer))
        waitFor { screen(main) is SleepTimerFragment && screen(main)!!.view != null }

        main.findViewById<View>(R.id.min_30).performClick()
        // Choosing 15 after 30 must replace the first timer, so exactly one alarm stays scheduled.
        main.findViewById<View>(R.id.min_15).performClick()
        val alarm = alarms(main).peekNextScheduledAlarm()!!
        assertEquals(1, alarms(main).scheduledAlarms.size)
        // Joda's clock runs on system time here. The trigger may lie up to 2_000 ms from now plus
        // 15 minutes, which covers the time between the click and this line.
        assertEquals(DateTime.now().plusMinutes(15).millis.toDouble(), alarm.triggerAtTime.toDouble(), 2_000.0)

        // Fixing the clock at the trigger time makes the app see the timer as due when the
        // PendingIntent is sent.
        DateTimeUtils.setCurrentMillisFixed(alarm.triggerAtTime)
        alarm.operation!!.send()
        waitFor { main.playerViewModel.playerState.value?.state == PlaybackStateCompat.STATE_STOPPED }
    }
}
