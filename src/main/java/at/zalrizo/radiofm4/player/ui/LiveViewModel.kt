/*
 * A ViewModel that keeps a PlayerRepository reference and declares no members of its own.
 */
package at.zalrizo.radiofm4.player.ui

import androidx.lifecycle.ViewModel
import at.orf.android.orfaudioplayer.repository.PlayerRepository

class LiveViewModel(private val playerRepository: PlayerRepository) :
    ViewModel() {


}
