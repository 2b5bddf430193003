// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import at.orf.android.orfaudioplayer.MusicService

/**
 * The one connection of the process to [MusicService]: binds it, follows its media session and
 * hands it the commands. Commands given before the service is bound run once it is.
 */
class MediaSessionConnection(context: Context, serviceComponent: ComponentName) {

    val playbackState = MutableLiveData(
        PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 0f).build()
    )
    val nowPlaying = MutableLiveData(MediaMetadataCompat.Builder().build())

    private var controller: MediaControllerCompat? = null
    private var commands: MediaSessionCompat.Callback? = null
    private val pending = mutableListOf<(MediaSessionCompat.Callback) -> Unit>()

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            state?.let { playbackState.postValue(it) }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.let { nowPlaying.postValue(it) }
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as MusicService.LocalBinder
            controller = MediaControllerCompat(context, binder.token).apply { registerCallback(controllerCallback) }
            commands = binder.commands.also { connected ->
                pending.forEach { it(connected) }
                pending.clear()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            controller?.unregisterCallback(controllerCallback)
            controller = null
            commands = null
        }
    }

    init {
        context.bindService(Intent().setComponent(serviceComponent), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun transport(command: (MediaSessionCompat.Callback) -> Unit) {
        commands?.let(command) ?: pending.add(command)
    }
}
