/*
 * Feeds the stories list through Paging: the factory makes a fresh StoriesDataSource on each
 * invalidation and publishes it, so callers can reach its load states and retry. The source
 * fetches pages from StoryApi in coroutines on the given scope, starting at page 1 and taking each
 * next key from the response. A failure stores a closure that repeats it.
 */
package at.zalrizo.radiofm4.stories.repository

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import at.orf.android.orfaudioplayer.model.NetworkState
import at.zalrizo.radiofm4.api.StoryApi
import at.zalrizo.radiofm4.stories.models.Story
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Makes a new [StoriesDataSource] on each invalidation and keeps the current one in
 * [sourceLiveData].
 */
class StoriesDataSourceFactory(
    private val storyApi: StoryApi,
    private val scope: CoroutineScope
) : DataSource.Factory<Int, Story>() {

    /**
     * Posted rather than set, so a read right after a refresh may still show the previous source.
     */
    val sourceLiveData = MutableLiveData<StoriesDataSource>()

    override fun create(): DataSource<Int, Story> =
        StoriesDataSource(storyApi, scope).also { sourceLiveData.postValue(it) }
}

/**
 * The story list, page by page from 1: each response names the next page, or none at the end.
 */
class StoriesDataSource(
    private val storyApi: StoryApi,
    private val scope: CoroutineScope
) : PageKeyedDataSource<Int, Story>() {

    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    private var retry: (() -> Unit)? = null

    fun retryAllFailed() {
        // The closure is taken and cleared before it runs. A second call finds nothing, and a
        // retry that fails again stores its own closure.
        val failed = retry
        retry = null
        failed?.invoke()
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Story>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        // The previous key is null, so no earlier pages are requested. The retry closure calls
        // loadInitial again with the same callback.
        load(1, { loadInitial(params, callback) }) { stories, next ->
            callback.onResult(stories, null, next)
            initialLoad.postValue(NetworkState.LOADED)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Story>) {
        networkState.postValue(NetworkState.LOADING)
        load(params.key, { loadAfter(params, callback) }) { stories, next -> callback.onResult(stories, next) }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Story>) {}

    private fun load(page: Int, again: () -> Unit, deliver: (List<Story>, Int?) -> Unit) {
        scope.launch {
            try {
                val response = storyApi.getStoryList(page = page)
                val body = response.body()
                // An HTTP error or a null body becomes an exception, so both take the failure
                // path. Example: a 500 on page 3 stores the retry closure and posts FAILED.
                if (!response.isSuccessful || body == null) throw IllegalStateException("page $page: ${response.code()}")
                retry = null
                deliver(body.stories.orEmpty(), body.nextPage)
                networkState.postValue(NetworkState.LOADED)
            } catch (e: Exception) {
                Timber.e(e)
                retry = again
                networkState.postValue(NetworkState.FAILED)
                // Only a failure on page 1 marks the initial load as failed.
                if (page == 1) initialLoad.postValue(NetworkState.FAILED)
            }
        }
    }
}
