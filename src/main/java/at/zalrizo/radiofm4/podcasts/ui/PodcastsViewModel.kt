/*
 * Starts loading the podcast list once, when the view model is created, and keeps that LiveData
 * for every view of the screen.
 */
package at.zalrizo.radiofm4.podcasts.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.podcasts.Podcast
import at.orf.android.orfaudioplayer.repository.PodcastRepository

class PodcastsViewModel(private val podcastRepository: PodcastRepository) : ViewModel() {

    val podcasts: LiveData<Resource<List<Podcast>>> = podcastRepository.getPodcasts()
}
