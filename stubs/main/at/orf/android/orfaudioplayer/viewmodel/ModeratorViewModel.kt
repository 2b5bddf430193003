// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.viewmodel

import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.repository.ModeratorRepository

class ModeratorViewModel(private val repository: ModeratorRepository) : ViewModel()
