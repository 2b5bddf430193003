/*
 * Asks PushRepository for the recent messages once, at creation, and keeps that LiveData for every
 * view of the screen.
 */
package at.zalrizo.radiofm4.push.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.api.Resource
import at.zalrizo.radiofm4.push.models.PushMessage
import at.zalrizo.radiofm4.push.repositories.PushRepository

class LastPushTopicsViewModel(private val repository: PushRepository) : ViewModel() {

    val messages: LiveData<Resource<List<PushMessage>>> = repository.getLastPushMessages()
}
