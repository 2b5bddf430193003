// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer

import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat

/**
 * The media-browser service that plays: its [MediaSessionCompat] takes the commands and reports the
 * playback state; the sound goes through [MediaPlayer]. The app's own screens bind it locally (see
 * [at.orf.android.orfaudioplayer.common.MediaSessionConnection]): they hand the commands to the
 * session's callback in this process and follow the session's state.
 */
class MusicService : MediaBrowserServiceCompat() {

    private lateinit var session: MediaSessionCompat
    private var player: MediaPlayer? = null
    private var prepared = false
    /** What plays; it goes out with every playback state, so the player screens follow it. */
    private var nowPlaying = Bundle()
    private var streams = 0

    inner class LocalBinder : Binder() {
        val token: MediaSessionCompat.Token
            get() = session.sessionToken

        val commands: MediaSessionCompat.Callback
            get() = callback
    }

    override fun onCreate() {
        super.onCreate()
        session = MediaSessionCompat(this, "MusicService").apply {
            setCallback(callback)
            isActive = true
        }
        sessionToken = session.sessionToken
        publishState(PlaybackStateCompat.STATE_NONE)
    }

    override fun onBind(intent: Intent): IBinder? =
        if (intent.action == SERVICE_INTERFACE) super.onBind(intent) else LocalBinder()

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? =
        if (clientPackageName == packageName) BrowserRoot(ROOT_ID, null) else null

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    override fun onDestroy() {
        releasePlayer()
        session.release()
        super.onDestroy()
    }

    private val callback = object : MediaSessionCompat.Callback() {
        override fun onPlayFromUri(uri: Uri, extras: Bundle?) {
            releasePlayer()
            val startAt = extras?.getLong(EXTRA_START_POSITION) ?: 0L
            nowPlaying = Bundle().apply {
                putInt(KEY_STREAM, ++streams)
                putString(KEY_BUNDLE_CURRENT_SONG, extras?.getString(KEY_BUNDLE_CURRENT_SONG))
                putString(KEY_PLAYER_MODE, extras?.getString(KEY_PLAYER_MODE))
            }
            session.setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, uri.toString())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, extras?.getString(KEY_BUNDLE_CURRENT_SONG))
                    .build()
            )
            player = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                setOnPreparedListener {
                    prepared = true
                    if (startAt > 0) it.seekTo(startAt.toInt())
                    it.start()
                    publishState(PlaybackStateCompat.STATE_PLAYING, startAt)
                }
                setOnCompletionListener { publishState(PlaybackStateCompat.STATE_STOPPED) }
                setOnErrorListener { _, _, _ ->
                    publishState(PlaybackStateCompat.STATE_ERROR)
                    true
                }
                setDataSource(uri.toString())
                prepareAsync()
            }
            publishState(PlaybackStateCompat.STATE_BUFFERING)
        }

        override fun onPlay() {
            val current = player ?: return
            if (prepared) {
                current.start()
                publishState(PlaybackStateCompat.STATE_PLAYING)
            }
        }

        override fun onPause() {
            val current = player ?: return
            if (prepared && current.isPlaying) {
                current.pause()
                publishState(PlaybackStateCompat.STATE_PAUSED)
            }
        }

        override fun onStop() {
            releasePlayer()
            publishState(PlaybackStateCompat.STATE_STOPPED)
        }

        override fun onSeekTo(pos: Long) {
            val current = player ?: return
            if (prepared) {
                current.seekTo(pos.toInt())
                publishState(if (current.isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, pos)
            }
        }
    }

    private fun releasePlayer() {
        player?.release()
        player = null
        prepared = false
    }

    private fun publishState(state: Int, position: Long = if (prepared) player?.currentPosition?.toLong() ?: 0L else 0L) {
        session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_PLAY_FROM_URI
                )
                .setState(state, position, 1f)
                .setExtras(nowPlaying)
                .build()
        )
    }

    companion object {
        const val ROOT_ID = "root"
        const val EXTRA_START_POSITION = "EXTRA_START_POSITION"
        const val KEY_BUNDLE_CURRENT_SONG = "KEY_BUNDLE_CURRENT_SONG"
        const val KEY_PLAYER_MODE = "KEY_PLAYER_MODE"
        const val KEY_STREAM = "KEY_STREAM"
    }
}
