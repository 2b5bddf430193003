/*
 * Holds the podcast detail LiveData for the detail screen, so it outlives any single view of that
 * screen.
 */
package at.zalrizo.radiofm4.podcasts.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.podcasts.PodcastDetail
import at.orf.android.orfaudioplayer.repository.PodcastRepository

class PodcastDetailViewModel(private val repository: PodcastRepository) : ViewModel() {

    /**
     * Set on the first call. Later calls return it whatever feed address they pass.
     */
    private var detail: LiveData<Resource<PodcastDetail>>? = null

    /**
     * The podcast of the feed at [feedXmlUrl], loaded once for this screen.
     */
    fun detail(feedXmlUrl: String): LiveData<Resource<PodcastDetail>> =
        detail ?: repository.getPodcastDetail(feedXmlUrl).also { detail = it }
}
