// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.model.Vote
import at.orf.android.orfaudioplayer.repository.InfoRepository

class InfoViewModel(private val repository: InfoRepository) : ViewModel() {

    fun upVote(songId: String): LiveData<Resource<Vote>> = repository.vote(songId, up = true)

    fun downVote(songId: String): LiveData<Resource<Vote>> = repository.vote(songId, up = false)
}
