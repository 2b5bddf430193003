/*
 * Loads stories from the story API in two ways: a single fetch of the promo stories, and a paged
 * story list. The paged list's network and refresh states come from the data source the factory
 * created most recently, so they keep tracking after a refresh replaces the source.
 */
package at.zalrizo.radiofm4.stories.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import at.orf.android.orfaudioplayer.api.Resource
import at.zalrizo.radiofm4.api.StoryApi
import at.zalrizo.radiofm4.stories.models.Story

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

class StoriesRepository(
    private val storyApi: StoryApi
) {
    /**
     * Emits loading first, then success with the promo stories from page 1, or error if the
     * request throws. The data is null when the response has no body.
     */
    fun getPromoStories(): LiveData<Resource<List<Story>>> = liveData {
        try {
            emit(Resource.loading())
            val response = storyApi.getStoryList(page = 1)
            emit(Resource.success(data = response.body()?.promoStories))
        } catch (e: Exception) {
            Timber.e(e)
            emit(Resource.error(e))
        }
    }

    fun getStoryList(scope: CoroutineScope): Listing<Story> {
        val sourceFactory = StoriesDataSourceFactory(storyApi, scope)

        val livePagedList = LivePagedListBuilder(sourceFactory, pagedListConfig()).build()

        // switchMap moves each state stream to the new data source's LiveData whenever the factory
        // publishes a new source.
        val networkState = sourceFactory.sourceLiveData.switchMap { it.networkState }
        val refreshState = sourceFactory.sourceLiveData.switchMap { it.initialLoad }

        // Retry and refresh act on the current data source, and do nothing while the factory has
        // not created one.
        return Listing(
            pagedList = livePagedList,
            networkState = networkState,
            refreshState = refreshState,
            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()
            },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            }
        )
    }

    /**
     * Both load size hints are 1, and no placeholders are shown for unloaded items.
     */
    private fun pagedListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setInitialLoadSizeHint(1)
            .setEnablePlaceholders(false)
            .setPageSize(1)
            .build()
    }
}
