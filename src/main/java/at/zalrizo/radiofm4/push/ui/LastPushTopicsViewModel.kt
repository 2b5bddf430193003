package at.zalrizo.radiofm4.push.ui

import androidx.lifecycle.ViewModel
import at.zalrizo.radiofm4.push.repositories.PushRepository

class LastPushTopicsViewModel(private val repository: PushRepository) : ViewModel()
