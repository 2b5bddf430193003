/*
 * Plays one stream URL through ExoPlayer and turns ExoPlayer's playback states into the app's
 * State values for a single registered listener. prepare builds the SimpleExoPlayer on first use
 * and attaches a media source chosen from the URL: HLS when the URL contains "m3u8", otherwise an
 * extractor-based source. start and pause only toggle play-when-ready. The isReady flag is shared
 * by the player callbacks, prepare and stop, and it stops prepare from re-attaching a source while
 * the player is ready. stop releases the player and nulls it, so the next prepare builds a fresh
 * instance; the control and query methods do nothing or return a fallback while no player exists.
 */
package at.zalrizo.radiofm4.stream.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import at.zalrizo.radiofm4.stream.compat.v19icy.IcyFixV19;
import at.zalrizo.radiofm4.stream.models.State;
import at.zalrizo.radiofm4.stream.util.StreamLogger;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoStreamPlayer implements AudioPlayer {

    /**
     * Maps ExoPlayer state ints to readable names for debug logging only; the capacity of 4
     * matches the four entries the constructor puts in.
     */
    private static final SparseArray<String> EXO_PLAYER_STATES = new SparseArray<>(4);
    private final Context context;
    private AudioEventListener audioEventListener;
    private SimpleExoPlayer player;
    private String streamUrl;
    /**
     * The single listener added to each new SimpleExoPlayer in initExoPlayer; only the error and
     * state callbacks act, and the rest are empty.
     */
    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            StreamLogger.e("onPlayerError", error);
            // Clearing isReady lets the next prepare attach a fresh media source to the existing
            // player instead of skipping that step.
            isReady = false;
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // EXO_PLAYER_STATES.get returns null for any state it has no entry for, so such a
            // state is logged as "null".
            StreamLogger.d("onPlayerStateChanged " + playWhenReady + " --- " + EXO_PLAYER_STATES.get(playbackState));

            // check if song is idle
            if (playbackState == Player.STATE_IDLE) {
                isReady = false;
                audioEventListener.onPlayerStateChanged(State.IDLE);
            }
            // check if song is buffering
            else if (playbackState == Player.STATE_BUFFERING) {
                isReady = false;
                audioEventListener.onPlayerStateChanged(State.BUFFERING);
            }
            // check if song is ready to resume playing
            else if (playbackState == Player.STATE_READY && isPlaying()) {
                isReady = true;
                audioEventListener.onPlayerStateChanged(State.STARTED);
            }
            // check if song is ready but paused
            else if (playbackState == Player.STATE_READY && !isPlaying()) {
                isReady = true;
                audioEventListener.onPlayerStateChanged(State.PAUSED);
            }
            // check if song has ended
            else if (playbackState == Player.STATE_ENDED) {
                // ENDED keeps isReady true, so a later prepare attaches no new source until stop
                // or an error clears the flag.
                isReady = true;
                audioEventListener.onPlayerStateChanged(State.ENDED);
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onSeekProcessed() {
        }
    };

    /**
     * True only after the player reported READY or ENDED; while it is set, prepare skips building
     * a media source.
     */
    private boolean isReady = false;
    /**
     * Created on the constructing thread, which therefore needs a Looper; passed to
     * ExtractorMediaSource as its event handler.
     */
    private Handler handler;
    /**
     * Application name given to Util.getUserAgent, which builds the HTTP User-Agent string from
     * it.
     */
    private static final String USER_AGENT = "FM4";
    private static final int RETRY_COUNT = 6;

    /**
     * Only stores the arguments and creates the handler; no ExoPlayer exists until prepare is
     * called.
     */
    public ExoStreamPlayer(Context context, String streamUrl) {
        // Keys are the ExoPlayer state constants. The map is static, so each new instance writes
        // the same entries again.
        EXO_PLAYER_STATES.put(Player.STATE_BUFFERING, "STATE_BUFFERING");
        EXO_PLAYER_STATES.put(Player.STATE_ENDED, "STATE_ENDED");
        EXO_PLAYER_STATES.put(Player.STATE_IDLE, "STATE_IDLE");
        EXO_PLAYER_STATES.put(Player.STATE_READY, "STATE_READY");
        this.streamUrl = streamUrl;
        this.context = context;
        handler = new Handler();
    }

    private void initExoPlayer() {
        // TODO: implement error handling
        //create DefaultBandwidthMeter and AdaptiveTrackSelection.Factory and set them as parameter for DefaultTrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        //create DefaultTrackSelector
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        //create DefaultLoadControl
        LoadControl loadControl = new DefaultLoadControl();


        // Each call creates a new player with adaptive track selection and the default load
        // control; callers must make sure no earlier instance is still held.
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        player.addListener(eventListener);
        // Tells ExoPlayer to pause by itself when audio becomes noisy, such as when headphones are
        // unplugged.
        player.setHandleAudioBecomingNoisy(true);
    }

    @Override
    public void prepare() {
        // The first prepare, and the first prepare after stop, builds the player here.
        if (!isInitialized()) {
            initExoPlayer();
        }

        // Skipped once the player has reported READY or ENDED, so repeated prepare calls during
        // playback don't restart the stream.
        if (!isReady) {

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSource = new DefaultDataSourceFactory(context, Util.getUserAgent(context, USER_AGENT), bandwidthMeter);
            MediaSource mediaSource;
            if (streamUrl.contains("m3u8")) {
                HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(dataSource);
                Log.d("d", "StreamUrl hls: " + streamUrl);
                // The source gets the result of IcyFixV19.fixUrl, not streamUrl itself as logged
                // on the line above.
                mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(IcyFixV19.fixUrl(context, streamUrl)));
                player.prepare(mediaSource);
            } else {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                Log.d("d", "StreamUrl not hls: " + streamUrl);
                mediaSource = new ExtractorMediaSource(Uri.parse(IcyFixV19.fixUrl(context, streamUrl)), dataSource, extractorsFactory, handler, null, null);
                player.prepare(mediaSource);
            }

            StreamLogger.d("Prepare !");
        }
    }

    @Override
    public void start() {
        if (isInitialized()) {
            // Does nothing but log an error unless prepare has created the player; audio starts
            // once ExoPlayer reaches READY.
            player.setPlayWhenReady(true);
            StreamLogger.d("Play !");
        }
    }

    @Override
    public void pause() {
        if (isInitialized()) {
            // Keeps the player and its prepared source, and the listener then receives PAUSED
            // through onPlayerStateChanged.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void seekTo(long millisecond) {
        if (isInitialized()) {
            player.seekTo(millisecond);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (isInitialized()) {
            return player.getCurrentPosition();
        }
        // -1 when no player exists, which no real playback position can be.
        return -1;
    }

    @Override
    public long getDuration() {
        if (isInitialized()) {
            // For a live stream ExoPlayer can report C.TIME_UNSET here instead of a length.
            return player.getDuration();
        }
        return -1;
    }

    @Override
    public int getBufferPercentage() {
        if (isInitialized()) {
            return player.getBufferedPercentage();
        }
        // 0 when no player exists, the same value as an empty buffer.
        return 0;
    }

    @Override
    public void addAudioEventListener(AudioEventListener listener) {
        // Replaces any earlier listener; only one listener ever receives callbacks.
        this.audioEventListener = listener;
    }

    @Override
    public boolean isPlaying() {
        if (isInitialized()) {
            // Reports the play-when-ready intent rather than audible output, so it is already true
            // while the player is still buffering after start.
            return player.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public boolean canSeek() {
        // Requires a known, non-zero duration from the player before seeking is allowed.
        return isInitialized() && player.getDuration() != 0 && player.getDuration() != C.TIME_UNSET;
    }

    @Override
    public void setVolume(float volume) {
        if (isInitialized()) {
            player.setVolume(volume);
        }
    }

    @Override
    public void stop() {
        if (isInitialized()) {
            // Releasing frees the player, and setting it to null makes isInitialized false, so the
            // next prepare creates a new instance.
            player.stop();
            player.release();
            player = null;
            isReady = false;
            // The listener is told IDLE here directly, after the release.
            audioEventListener.onPlayerStateChanged(State.IDLE);
            StreamLogger.d("Stop function called");
        }
    }

    /**
     * Logs an error every time it finds no player, including calls from the getters and from
     * canSeek.
     */
    private boolean isInitialized() {
        if (player != null) {
            return true;
        }
        StreamLogger.e("Player not initialized");
        return false;
    }
}
