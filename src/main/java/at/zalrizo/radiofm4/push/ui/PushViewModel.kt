/*
 * Holds the push topics state for the topics screen and passes subscription changes on to the
 * repository. Each set of refreshTrigger makes switchMap request a fresh LiveData from
 * getTopics(). Subscribe and unsubscribe return the repository's LiveData directly, and the caller
 * observes it.
 */
package at.zalrizo.radiofm4.push.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import at.orf.android.orfaudioplayer.api.Resource
import at.zalrizo.radiofm4.push.models.PushSubscribeNetworkState
import at.zalrizo.radiofm4.push.models.PushTopic
import at.zalrizo.radiofm4.push.repositories.PushRepository

class PushViewModel(
    private val pushRepository: PushRepository
) : ViewModel() {

    // Every value set here reloads the topics from the repository.
    private val refreshTrigger = MutableLiveData<Unit?>()
    /**
     * switchMap stops following the previous repository LiveData once a new trigger arrives, so
     * only the latest load reaches observers.
     */
    val topics: LiveData<Resource<List<PushTopic>>> =
        refreshTrigger.switchMap {
            pushRepository.getTopics()
        }

    init {
        // Sets an initial value so the first observer of topics starts a load without an explicit
        // refresh.
        refreshTrigger.value = null
    }

    fun subscribeTopic(topicId: String): LiveData<PushSubscribeNetworkState<String>> {
        return pushRepository.subscribeTopic(topicId)
    }

    fun unsubscribeTopic(topicId: String): LiveData<PushSubscribeNetworkState<String>> {
        return pushRepository.unsubscribeTopic(topicId)
    }

    fun refresh() {
        refreshTrigger.value = null
    }
}
