package at.zalrizo.radiofm4.podcasts.ui

import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.repository.PodcastRepository

class PodcastsViewModel(private val podcastRepository: PodcastRepository) : ViewModel()
