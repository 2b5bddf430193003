// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import at.orf.android.orfaudioplayer.MusicService
import at.orf.android.orfaudioplayer.PlayerMode
import at.orf.android.orfaudioplayer.model.Broadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The one connection of the process to [MusicService]: binds it, follows its media session and
 * hands it the commands; every screen's player view model shares it, and so what plays. Commands
 * given before the service is bound run once it is.
 */
class MediaSessionConnection(context: Context, serviceComponent: ComponentName) {

    val playbackState = MutableLiveData(
        PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 0f).build()
    )
    /** What plays (see [MusicService]); a new value for each new stream. */
    val nowPlaying = MutableLiveData(Bundle())

    /** A message for the user (a string resource) about a command of any screen; null once shown. */
    val message = MutableLiveData<Int?>()

    /** Where a command that must outlive the screen that gave it runs, e.g. loading what to play. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The broadcast that plays on demand; null live. */
    var broadcast: Broadcast? = null
        private set

    private var controller: MediaControllerCompat? = null
    private var commands: MediaSessionCompat.Callback? = null
    private val pending = mutableListOf<(MediaSessionCompat.Callback) -> Unit>()

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            if (state == null) return
            state.extras?.takeIf { it.getInt(MusicService.KEY_STREAM) != nowPlaying.value?.getInt(MusicService.KEY_STREAM) }
                ?.let { nowPlaying.postValue(it) }
            playbackState.postValue(state)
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

    /**
     * Plays [url] from [startPosition] milliseconds: the live stream, or [broadcast] in [mode].
     */
    fun play(url: String, startPosition: Long, mode: PlayerMode, broadcast: Broadcast?) {
        this.broadcast = broadcast
        val extras = Bundle().apply {
            putLong(MusicService.EXTRA_START_POSITION, startPosition)
            putString(MusicService.KEY_BUNDLE_CURRENT_SONG, broadcast?.title)
            putString(MusicService.KEY_PLAYER_MODE, mode.name)
        }
        transport { it.onPlayFromUri(Uri.parse(url), extras) }
    }

    fun showMessage(@StringRes id: Int) {
        message.value = id
        message.value = null
    }

    fun transport(command: (MediaSessionCompat.Callback) -> Unit) {
        commands?.let(command) ?: pending.add(command)
    }
}
