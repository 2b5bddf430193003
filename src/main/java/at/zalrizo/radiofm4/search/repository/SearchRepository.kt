/*
 * Wraps the radio API's search call in LiveData that first emits a loading state, then either the
 * search response or an error holding the thrown exception.
 */
package at.zalrizo.radiofm4.search.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import at.orf.android.orfaudioplayer.api.RadioApi
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.SearchResponse

private const val PODCAST_EPISODE_STORE = "PODCAST_EPISODE_STORE"

class SearchRepository(
    private val radioApi: RadioApi
) {
    fun search(query: String): LiveData<Resource<SearchResponse>> = liveData {
        try {
            emit(Resource.loading())
            // getSearch runs inside the liveData block, which starts only once the LiveData has an
            // active observer.
            emit(Resource.success(radioApi.getSearch(query)))
        } catch (e: Exception) {
            emit(Resource.error<SearchResponse>(e))
        }
    }
}
