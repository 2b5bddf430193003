/*
 * Handles the alarm broadcast scheduled by SleepTimerRepository. When the stored stop time has
 * been reached, it stops playback through the media session and clears the stored time.
 */
package at.zalrizo.radiofm4.sleeptimer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import at.orf.android.orfaudioplayer.common.MediaSessionConnection
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The sleep timer has run out: playback stops.
 */
class SleepTimerReceiver : BroadcastReceiver(), KoinComponent {

    private val repository: SleepTimerRepository by inject()
    private val mediaSessionConnection: MediaSessionConnection by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // With no stop time stored, the broadcast does nothing.
        val stopTime = repository.stopTime.value ?: return
        // A time equal to now counts as reached; an earlier broadcast leaves playback running.
        if (!stopTime.isAfter(DateTime.now())) {
            mediaSessionConnection.transport { it.onStop() }
            repository.clear()
        }
    }
}
