package at.zalrizo.radiofm4.sleeptimer

import androidx.lifecycle.ViewModel

class SleepTimerViewModel(private val repository: SleepTimerRepository) : ViewModel()
