package at.zalrizo.radiofm4.podcasts.ui

import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.repository.PodcastRepository

class PodcastDetailViewModel(private val repository: PodcastRepository) : ViewModel()
