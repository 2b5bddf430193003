// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.orf.android.orfaudioplayer.MusicService
import at.orf.android.orfaudioplayer.PlayerMode
import at.orf.android.orfaudioplayer.common.MediaSessionConnection
import at.orf.android.orfaudioplayer.model.Broadcast
import at.orf.android.orfaudioplayer.model.BroadcastItem
import at.orf.android.orfaudioplayer.model.CurrentSong
import at.orf.android.orfaudioplayer.model.ItemType
import at.orf.android.orfaudioplayer.model.LiveResponse
import at.orf.android.orfaudioplayer.model.podcasts.Episode
import at.orf.android.orfaudioplayer.model.podcasts.PodcastDetail
import at.orf.android.orfaudioplayer.repository.ConfigRepository
import at.orf.android.orfaudioplayer.repository.PlayerRepository
import at.zalrizo.radiofm4.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The façade of playback for a screen: commands go to [MusicService] through the shared
 * [MediaSessionConnection]; what plays, its mode and its state come back from the media session, so
 * every screen's view model shows the same. Live playback follows today's broadcasts, on demand
 * plays a broadcast's stream from a given time.
 */
class PlayerViewModel(
    private val mediaSessionConnection: MediaSessionConnection,
    private val preferences: SharedPreferences
) : ViewModel(), KoinComponent {

    private val playerRepository: PlayerRepository by inject()
    private val configRepository: ConfigRepository by inject()
    private val context: Context by inject()

    val playerState: LiveData<PlaybackStateCompat> = mediaSessionConnection.playbackState
    val nowPlaying: LiveData<Bundle> = mediaSessionConnection.nowPlaying

    private val _currentPlayerMode = MutableLiveData(PlayerMode.LIVE)
    val currentPlayerMode: LiveData<PlayerMode> = _currentPlayerMode

    private val _liveBroadcasts = MutableLiveData<LiveResponse?>()
    val liveBroadcasts: LiveData<LiveResponse?> = _liveBroadcasts

    private val _currentSong = MutableLiveData<CurrentSong?>()
    val currentSong: LiveData<CurrentSong?> = _currentSong

    private val _currentPlayerTime = MutableLiveData<DateTime?>()
    val currentPlayerTime: LiveData<DateTime?> = _currentPlayerTime

    val showMessage: LiveData<Int?> = mediaSessionConnection.message

    private var ticker: Job? = null

    /** A new stream in the session is a new mode and song for the screens. */
    private val streamObserver = Observer<Bundle> {
        _currentPlayerMode.value = mode(it)
        updateSong(forced = true)
    }

    init {
        nowPlaying.observeForever(streamObserver)
        loadLiveBroadcasts()
        toggleAppInForeground(true)
    }

    override fun onCleared() {
        nowPlaying.removeObserver(streamObserver)
    }

    fun playLiveStream() {
        val url = configRepository.liveUrl ?: return
        mediaSessionConnection.play(url, 0L, PlayerMode.LIVE, null)
        loadLiveBroadcasts()
    }

    fun playOnDemandStream(programKey: String, broadcastDay: Int, startTime: DateTime? = null) {
        loadAndPlay(programKey, broadcastDay) { broadcast -> startTime?.let { onBroadcastDay(broadcast, it) } }
    }

    fun playOnDemandStream(programKey: String, broadcastDay: Int, itemId: Int) {
        loadAndPlay(programKey, broadcastDay) { broadcast -> broadcast.items?.firstOrNull { it.id == itemId }?.startISO }
    }

    /**
     * Plays [episode] of [podcast]; its time counts from the episode's start (epoch 0).
     */
    fun playPodcast(podcast: PodcastDetail, episode: Episode) {
        val url = episode.audioUrl ?: return
        val end = DateTime(episode.durationSeconds * 1000L)
        val item = BroadcastItem(title = episode.title, description = episode.description, StartISO = DateTime(0), EndISO = end, type = ItemType.POD.id)
        val broadcast = Broadcast(
            title = podcast.title, description = episode.description, startISO = DateTime(0), endISO = end,
            items = mutableListOf(item), streamsStartDate = DateTime(0), streamsEndDate = end
        )
        mediaSessionConnection.play(url, 0L, PlayerMode.PODCAST, broadcast)
    }

    fun playItem(item: BroadcastItem) {
        val programKey = item.programKey ?: return
        playOnDemandStream(programKey, item.broadcastDay, item.startISO)
    }

    fun playPauseButtonPressed() {
        val broadcast = mediaSessionConnection.broadcast
        when {
            playerState.value?.state == PlaybackStateCompat.STATE_PLAYING -> mediaSessionConnection.transport { it.onPause() }
            playerState.value?.state == PlaybackStateCompat.STATE_PAUSED -> mediaSessionConnection.transport { it.onPlay() }
            broadcast == null -> playLiveStream()
            else -> playBroadcast(broadcast, playerTime())
        }
    }

    fun rewind(seconds: Int) {
        playerTime()?.let { seekTo(it.minusSeconds(seconds)) }
    }

    fun forward(seconds: Int) {
        playerTime()?.let { seekTo(it.plusSeconds(seconds)) }
    }

    /**
     * In PODCAST mode [time] is the position from the start (epoch 0); otherwise it is a time of
     * the broadcast that plays, or, live, of one of today's broadcasts, played on demand from then.
     * A time at or after now goes back to the live stream.
     */
    fun seekTo(time: DateTime) {
        val broadcast = mediaSessionConnection.broadcast
        when {
            currentPlayerMode.value == PlayerMode.PODCAST -> mediaSessionConnection.transport { it.onSeekTo(time.millis) }
            !time.isBeforeNow -> playLiveStream()
            broadcast != null && broadcast.covers(time) ->
                mediaSessionConnection.transport { it.onSeekTo(time.millis - broadcast.streamStart().millis) }
            else -> liveBroadcasts.value?.broadcasts?.firstOrNull { it.covers(time) }?.let { playBroadcast(it, time) }
        }
    }

    /**
     * The screens tell whether they are in the foreground; the clock of the player time and song
     * runs only then.
     */
    fun toggleAppInForeground(inForeground: Boolean) {
        ticker?.cancel()
        ticker = if (inForeground) viewModelScope.launch {
            while (true) {
                _currentPlayerTime.value = playerTime()
                updateSong(forced = false)
                delay(1000)
            }
        } else null
    }

    /**
     * Music items can't be played on demand: says so in a dialog.
     */
    fun showMusicPopup(context: Context, fromFavorites: Boolean, @StringRes messageRes: Int) {
        Timber.d("music popup, from favorites: $fromFavorites")
        AlertDialog.Builder(context)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Loads the broadcast in the connection's scope: the screen that asked may close before it is
     * loaded.
     */
    private fun loadAndPlay(programKey: String, broadcastDay: Int, startAt: (Broadcast) -> DateTime?) {
        mediaSessionConnection.scope.launch {
            val broadcast = try {
                playerRepository.getBroadcast(programKey, broadcastDay)
            } catch (e: Exception) {
                Timber.e(e, "broadcast $programKey/$broadcastDay not loaded")
                mediaSessionConnection.showMessage(R.string.broadcastDetailFailedMessage)
                return@launch
            }
            playBroadcast(broadcast, startAt(broadcast))
        }
    }

    private fun playBroadcast(broadcast: Broadcast, startAt: DateTime?) {
        val stream = broadcast.streams.firstOrNull()
        val preUrl = configRepository.getOnDemandPreUrl(context)
        if (stream?.loopStreamId == null || preUrl == null) {
            mediaSessionConnection.showMessage(R.string.broadcastDetailFailedMessage)
            return
        }
        val offset = startAt?.let { it.millis - broadcast.streamStart().millis }?.coerceAtLeast(0) ?: 0L
        mediaSessionConnection.play(preUrl + stream.loopStreamId, offset, PlayerMode.ON_DEMAND, broadcast)
    }

    private fun loadLiveBroadcasts() {
        viewModelScope.launch {
            try {
                _liveBroadcasts.value = playerRepository.getLiveBroadcasts()
                updateSong(forced = true)
            } catch (e: Exception) {
                Timber.e(e, "live broadcasts not loaded")
            }
        }
    }

    private fun mode(nowPlaying: Bundle?): PlayerMode =
        nowPlaying?.getString(MusicService.KEY_PLAYER_MODE)?.let { PlayerMode.valueOf(it) } ?: PlayerMode.LIVE

    /**
     * Now, live; otherwise the stream start plus the position the session reports.
     */
    private fun playerTime(): DateTime? {
        val broadcast = mediaSessionConnection.broadcast ?: return DateTime.now()
        val state = playerState.value ?: return broadcast.streamStart()
        var position = state.position
        if (state.state == PlaybackStateCompat.STATE_PLAYING) {
            position += ((SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed).toLong()
        }
        return broadcast.streamStart().plus(position)
    }

    private fun updateSong(forced: Boolean) {
        val broadcast = mediaSessionConnection.broadcast
        val song = if (broadcast != null) {
            CurrentSong(broadcast, playerTime()?.let { broadcast.itemAt(it) })
        } else {
            val now = DateTime.now()
            liveBroadcasts.value?.broadcasts?.firstOrNull { it.covers(now) }?.let { CurrentSong(it, it.itemAt(now)) }
        }
        val current = currentSong.value
        if (forced || song?.broadcast?.id != current?.broadcast?.id || song?.item?.id != current?.item?.id) {
            _currentSong.value = song?.copy(forced = forced)
        }
    }

    private fun Broadcast.streamStart(): DateTime = streamsStartDate ?: startISO ?: DateTime(0)

    private fun Broadcast.covers(time: DateTime) =
        startISO?.isAfter(time) == false && endISO?.isAfter(time) == true

    private fun Broadcast.itemAt(time: DateTime): BroadcastItem? =
        items?.lastOrNull { it.startISO?.isAfter(time) == false && it.endISO?.isAfter(time) != false }

    /**
     * A deep link's time of day (parsed without a date) on the broadcast's day.
     */
    private fun onBroadcastDay(broadcast: Broadcast, time: DateTime): DateTime {
        val start = broadcast.startISO ?: return time
        return if (time.year == 1970) start.withTime(time.toLocalTime()) else time
    }
}
