/*
 * Holds the on-demand screen's state: two trigger LiveData values re-run repository loads for
 * highlights and broadcast days through switchMap, and a selected broadcast day is mapped to its
 * broadcasts. Writing null to a trigger starts a fresh load, and selecting a null day puts the
 * screen back in highlight mode.
 */
package at.zalrizo.radiofm4.ondemand.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.Broadcast
import at.orf.android.orfaudioplayer.model.BroadcastDay
import at.orf.android.orfaudioplayer.model.Highlight
import at.orf.android.orfaudioplayer.repository.BroadcastRepository
import at.orf.android.orfaudioplayer.repository.HighlightRepository

class OnDemandViewModel(
    private val broadcastRepository: BroadcastRepository,
    private val highlightRepository: HighlightRepository
) : ViewModel() {

    /**
     * The initial null assignment counts as a set value, so switchMap calls the repository once
     * highlight gets an active observer; without it no first load would start.
     */
    private val highlightRefreshTrigger: MutableLiveData<Unit> = MutableLiveData<Unit>().apply {
        value = null
    }

    val highlight: LiveData<Resource<List<Highlight>>> = highlightRefreshTrigger.switchMap {
        highlightRepository.getHighlights()
    }

    private val broadcastDaysRefreshTrigger: MutableLiveData<Unit> = MutableLiveData<Unit>().apply {
        value = null
    }

    val broadcastDays: LiveData<Resource<List<BroadcastDay>>> = broadcastDaysRefreshTrigger.switchMap {
        broadcastRepository.getBroadcasts()
    }

    val selectedBroadcastDay: MutableLiveData<BroadcastDay?> = MutableLiveData<BroadcastDay?>().apply {
        value = null
    }

    /**
     * A null day maps to an empty list, never to null.
     */
    val broadcasts: LiveData<List<Broadcast>> = selectedBroadcastDay.map {
        it?.broadcasts ?: emptyList()
    }

    fun refreshHighlight() {
        highlightRefreshTrigger.value = null
    }

    fun refreshBroadcastDays() {
        broadcastDaysRefreshTrigger.value = null
    }

    fun selectBroadcastDay(broadcastDay: BroadcastDay?) {
        selectedBroadcastDay.value = broadcastDay
    }

    fun isModeHighlight() = selectedBroadcastDay.value == null

    /**
     * Changes the loaded broadcasts in place and emits nothing, so observers only see the new
     * flags on their next read. With id 5 and reset false, broadcast 5 becomes selected and all
     * others are cleared; with reset true or a null id, every broadcast is cleared.
     */
    fun setPlayingBroadcast(id: Int?, reset: Boolean) {
        broadcastDays.value?.data?.forEach {
            it.broadcasts?.forEach { broadcast ->
                if (id != null && broadcast.id == id) broadcast.selected = !reset else broadcast.selected = false
            }
        }
    }
}
