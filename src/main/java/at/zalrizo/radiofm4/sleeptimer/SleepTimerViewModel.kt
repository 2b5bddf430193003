/*
 * Turns a minute count into an absolute stop time from the current clock and passes it to
 * SleepTimerRepository.
 */
package at.zalrizo.radiofm4.sleeptimer

import androidx.lifecycle.ViewModel
import org.joda.time.DateTime

class SleepTimerViewModel(private val repository: SleepTimerRepository) : ViewModel() {

    /**
     * Playback stops [minutes] from now.
     */
    fun startTimer(minutes: Int) = repository.setStopTime(DateTime.now().plusMinutes(minutes))
}
