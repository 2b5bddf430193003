package at.zalrizo.radiofm4.stories.repository

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import at.orf.android.orfaudioplayer.model.NetworkState

/**
 * A paged list with its load states and the actions on it.
 */
data class Listing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val retry: () -> Unit,
    val refresh: () -> Unit
)
