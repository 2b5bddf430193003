package at.zalrizo.radiofm4.traffic.ui

import androidx.lifecycle.ViewModel
import at.zalrizo.radiofm4.traffic.repository.TrafficRepository

class TrafficViewModel(private val repository: TrafficRepository) : ViewModel()
