// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.repository

import android.content.SharedPreferences
import at.orf.android.orfaudioplayer.api.RadioApi
import com.google.gson.Gson

class PodcastRepository(private val api: RadioApi, private val gson: Gson, private val preferences: SharedPreferences)
