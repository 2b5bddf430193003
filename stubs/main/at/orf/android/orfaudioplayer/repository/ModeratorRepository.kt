// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.repository

import at.orf.android.orfaudioplayer.api.ClubOe3Api
import at.orf.android.orfaudioplayer.api.RadioApi

class ModeratorRepository(private val radioApi: RadioApi, private val audioApi: ClubOe3Api)
