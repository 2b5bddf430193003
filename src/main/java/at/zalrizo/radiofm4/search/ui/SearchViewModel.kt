/*
 * Turns queries into repository results: search and resetSearch set searchQuery, and searchResult
 * switches to the LiveData that SearchRepository.search returns for each new query.
 */
package at.zalrizo.radiofm4.search.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.SearchResponse
import at.zalrizo.radiofm4.search.repository.SearchRepository

class SearchViewModel(private val searchRepository: SearchRepository) : ViewModel() {

    val searchQuery: MutableLiveData<String> = MutableLiveData()

    /**
     * Runs only while searchResult is observed; the empty string from resetSearch also reaches the
     * repository.
     */
    val searchResult: LiveData<Resource<SearchResponse>> = searchQuery.switchMap {
        searchRepository.search(it)
    }

    fun search(query: String) {
        searchQuery.value = query
    }

    fun resetSearch() {
        searchQuery.value = ""
    }

}
