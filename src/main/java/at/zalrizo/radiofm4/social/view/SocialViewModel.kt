/*
 * Holds the social wall for the UI and lets it be reloaded. Each value set on refreshTrigger makes
 * switchMap call getInitialWall again and switch to the new LiveData, dropping the previous one.
 */
package at.zalrizo.radiofm4.social.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import at.orf.android.orfaudioplayer.api.Resource
import at.zalrizo.radiofm4.social.models.SocialItem
import at.zalrizo.radiofm4.social.repository.SocialRepository

class SocialViewModel(
    private val socialRepository: SocialRepository
) : ViewModel() {

    private val refreshTrigger = MutableLiveData<Unit>().apply {
        // Starting with a value makes the first fetch run as soon as socialItems is observed.
        value = null
    }

    val socialItems: LiveData<Resource<List<SocialItem>>> =
        refreshTrigger.switchMap {
            socialRepository.getInitialWall()
        }

    fun refresh() {
        // LiveData notifies on every set, so assigning null again still triggers a new fetch.
        refreshTrigger.value = null
    }
}
