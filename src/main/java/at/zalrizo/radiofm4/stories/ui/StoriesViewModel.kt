package at.zalrizo.radiofm4.stories.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.NetworkState
import at.zalrizo.radiofm4.stories.models.Story
import at.zalrizo.radiofm4.stories.repository.Listing
import at.zalrizo.radiofm4.stories.repository.StoriesRepository

class StoriesViewModel(
    private val storiesRepository: StoriesRepository
) : ViewModel() {
    /**
     * Built once per ViewModel. Loads run in viewModelScope and stop when the ViewModel is
     * cleared.
     */
    val storiesResult: Listing<Story> = storiesRepository.getStoryList(viewModelScope)
    val stories: LiveData<PagedList<Story>> = storiesResult.pagedList
    val networkState: LiveData<NetworkState> = storiesResult.networkState
    /**
     * Represents the refresh status to show to the user. Separate from networkState, this
     * value is importantly only when refresh is requested.
     */
    val refreshState: LiveData<NetworkState> = storiesResult.refreshState

    /**
     * Setting a value at once, even null, makes switchMap fire on first observe, so promo stories
     * load without an explicit trigger.
     */
    private val promoStoryQueryLiveData = MutableLiveData<Unit>().apply {
        value = null
    }
    val promoStories: LiveData<Resource<List<Story>>> = promoStoryQueryLiveData.switchMap {
        storiesRepository.getPromoStories()
    }

    /**
     * Invalidates all data for the [PagedList] to reload.
     */
    fun refresh() {
        storiesResult.refresh()
    }

    fun retry() {
        // Re-runs the failed loads of the current source only.
        storiesResult.retry()
    }
}
