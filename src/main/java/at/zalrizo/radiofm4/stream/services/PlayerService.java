/*
 * Runs as a bound Android service that owns the audio player and drives both the live stream and
 * on-demand broadcasts. Clients reach it through StreamPlayerBinder and call its methods, while
 * Otto bus subscriptions react to loaded live and broadcast details. Player state changes reach
 * onIdle, onPreparing, onStarted, onPaused and onEnded through the listener set in initAndSetUrl;
 * those handlers post bus events and update the foreground notification. A "needle" time,
 * scrollFromThisTime, moves forward one second per updateUI tick. Each tick updates the current
 * song, and in broadcast mode it stops playback or jumps at mark-outs. setPlayList or
 * initPlayerWithLiveUrl must run before start, because every player call is guarded by
 * isInitialized.
 */
package at.zalrizo.radiofm4.stream.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.content.ContextCompat;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.detail.events.ToggleLiveButtonEvent;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.favorites.models.FavoriteSong;
import at.zalrizo.radiofm4.favorites.persistance.FavoritesStore;
import at.zalrizo.radiofm4.general.events.BroadcastDetailItemLoadedEvent;
import at.zalrizo.radiofm4.general.events.BroadcastDetailLoadedEvent;
import at.zalrizo.radiofm4.general.events.BroadcastDetailOffsetLoadedEvent;
import at.zalrizo.radiofm4.general.model.BroadcastBase;
import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.general.model.Mark;
import at.zalrizo.radiofm4.general.model.Stream;
import at.zalrizo.radiofm4.general.services.BroadcastDetailService;
import at.zalrizo.radiofm4.player.events.LiveLoadedEvent;
import at.zalrizo.radiofm4.player.events.PlayBroadcastEvent;
import at.zalrizo.radiofm4.player.events.PlayFavoriteEvent;
import at.zalrizo.radiofm4.player.events.PlayerFragmentFavoriteButtonClickEvent;
import at.zalrizo.radiofm4.player.events.ScrollToNeedleEvent;
import at.zalrizo.radiofm4.player.events.TimeLineClickEvent;
import at.zalrizo.radiofm4.player.events.TimeLineItemClickEvent;
import at.zalrizo.radiofm4.player.events.UpdateDetailFragmentEvent;
import at.zalrizo.radiofm4.player.fragments.OnDemandFragment;
import at.zalrizo.radiofm4.player.services.LiveService;
import at.zalrizo.radiofm4.search.models.BroadcastSearch;
import at.zalrizo.radiofm4.sevendays.events.BroadcastClickedEvent;
import at.zalrizo.radiofm4.sevendays.events.FeaturedClickedEvent;
import at.zalrizo.radiofm4.sevendays.models.Featured;
import at.zalrizo.radiofm4.stream.events.BufferingEvent;
import at.zalrizo.radiofm4.stream.events.EndedEvent;
import at.zalrizo.radiofm4.stream.events.IdleEvent;
import at.zalrizo.radiofm4.stream.events.NotificationBuiltEvent;
import at.zalrizo.radiofm4.stream.events.PausedEvent;
import at.zalrizo.radiofm4.stream.events.StartedEvent;
import at.zalrizo.radiofm4.stream.exoplayer.AudioPlayer;
import at.zalrizo.radiofm4.stream.exoplayer.ExoStreamPlayer;
import at.zalrizo.radiofm4.stream.models.CurrentSong;
import at.zalrizo.radiofm4.stream.models.PlayList;
import at.zalrizo.radiofm4.stream.models.PlayerMode;
import at.zalrizo.radiofm4.stream.models.State;
import at.zalrizo.radiofm4.stream.models.StreamInfo;
import at.zalrizo.radiofm4.stream.util.StreamLogger;
import at.zalrizo.radiofm4.stream.views.PlayerNotification;
import at.zalrizo.radiofm4.util.BroadcastFilter;
import at.zalrizo.radiofm4.util.OewaTracker;
import at.zalrizo.radiofm4.util.OttoBus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.DateTime;

/**
 * Service to provide stream audio in background
 * Based on Otto events
 */
public class PlayerService extends Service implements Controls {

    /**
     * Period of the live reload timer in milliseconds: 30 × 1000 = 30,000 ms. The first load runs
     * with no delay.
     */
    private static final int AUTO_INTERVAL = 30 * 1000;
    private static final int JUMP_TO_MINUTES = 15;

    /**
     * The same binder is returned for every bind, so all bound clients share this one service
     * instance.
     */
    private final StreamPlayerBinder streamPlayerBinder = new StreamPlayerBinder();
    /**
     * Set only by setPlayList; hasNext and hasPrevious read it without a null check, so it must be
     * set before they are called.
     */
    private PlayList playList;
    /**
     * Stays null until the first initAndSetUrl and is replaced by a new player each time the
     * stream changes; isInitialized tests it.
     */
    private AudioPlayer audioPlayer;
    private Bus bus = OttoBus.get();

    /**
     * Written by the audio listener before it dispatches, so the state handlers and the
     * notification see the new state.
     */
    private State currentState = State.IDLE;
    private State previousState = State.IDLE;

    private StreamInfo currentStreamInfo;
    private CurrentSong currentSong;

    /**
     * Records whether audio was playing when focus was lost, so that regaining focus resumes only
     * playback that was interrupted. It is cleared when the player goes idle and after each focus
     * gain.
     */
    boolean audioFocusInterrupted = false;

    @Inject
    LiveService liveService;
    @Inject
    BroadcastDetailService broadcastDetailService;
    @Inject
    PlayerNotification playerNotification;
    @Inject
    OewaTracker oewaTracker;
    @Inject
    FavoritesStore favoritesStore;
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Appended to both the live URL and the on-demand URL as the userid parameter.
     */
    @Inject
    @Named("uniqueSessionId")
    String uniqueSessionId;


    private PlayerMode currentPlayerMode = PlayerMode.LIVE;

    /**
     * When false, updateUI keeps rescheduling itself but stops moving the needle or posting scroll
     * events.
     */
    private boolean autoScrollEnabled = true;

    /**
     * Guards startScrolling so updateUI is never posted twice; two queued copies would move the
     * needle two seconds per second.
     */
    private boolean isScrolling = false;
    /**
     * An empty key means no live programme has been seen yet; the first tick that finds a detail
     * records its key without notifying.
     */
    private String lastProgramKey = "";
    /**
     * Zero means no item has been seen yet; the first item found is only recorded, and a later
     * change of id triggers a song update.
     */
    private int lastBroadcastItemId = 0;
    private List<BroadcastDetail> liveBroadcastDetails = new ArrayList<>();

    private NotificationClickCallback notificationClickCallback;
    /**
     * Set once the task is removed; from then on stop, updatePlayerNotification and
     * setAndNotifyCurrentSong leave the notification and foreground state alone.
     */
    private boolean serviceStopped = false;


    @Override
    public IBinder onBind(Intent intent) {
        return streamPlayerBinder;
    }

    @Override
    public void onDestroy() {
        // onTaskRemoved may already have unregistered the receiver, and unregisterReceiver then
        // throws IllegalArgumentException, which is swallowed here.
        try {
            unregisterReceiver(notificationClickCallback);
        } catch (IllegalArgumentException e) {
            // ignore
        }
        super.onDestroy();
        // Unregistering from the bus stops events from reaching a destroyed service; stop()
        // afterwards releases the player and audio focus.
        bus.unregister(this);
        stopScrolling();
        stopAutoLiveLoading();
        stop();
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopScrolling();
        stopAutoLiveLoading();
        playerNotification.cancelNotification();
        // Set before stopSelf so that the stop() call in the following onDestroy skips the
        // notification update and the stopForeground call.
        serviceStopped = true;
        try {
            unregisterReceiver(notificationClickCallback);
        } catch (IllegalArgumentException e) {
            //ignore
        }

        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bus.register(this);
        // Fills the @Inject fields; setUpNotifications runs afterwards, and the receiver it
        // registers calls methods that use those fields.
        new InjectorHelper(this).inject(this);
        setUpNotifications();
    }

    private void setUpNotifications() {
        final IntentFilter filter = new IntentFilter(PlayerNotification.NOTIFICATION_INTENT_FILTER);
        notificationClickCallback = new NotificationClickCallback();
        // Not exported: only this app's own notification actions reach the receiver.
        ContextCompat.registerReceiver(this, notificationClickCallback, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Replaces the playlist and loads its next stream into a new player without starting playback.
     * The list must return a stream, because initAndSetUrl reads its URL.
     */
    @Override
    public synchronized void setPlayList(PlayList playList) {
        this.playList = playList;
        initAndSetUrl(playList.getNextStream());
    }

    /**
     * Stops and releases any previous player and its audio focus, then creates a new player for
     * the URL and attaches the state listener. The old player is stopped but never detached.
     */
    private void initAndSetUrl(StreamInfo streamInfo) {
        // clean up if another audioPlayer is already playing
        stopInternal();

        currentStreamInfo = streamInfo;

        audioPlayer = new ExoStreamPlayer(this, currentStreamInfo.getUrl());

        audioPlayer.addAudioEventListener(new AudioPlayer.AudioEventListener() {
            @Override
            public void onPlayerStateChanged(State newState) {
                currentState = newState;
                StreamLogger.d("previous state: " + previousState);
                StreamLogger.d("new state: " + currentState);
                // Only the five states listed here are handled; any other value updates
                // currentState with no side effects.
                switch (currentState) {
                    case IDLE:
                        onIdle();
                        break;
                    case BUFFERING:
                        onPreparing();
                        break;
                    case STARTED:
                        onStarted();
                        break;
                    case PAUSED:
                        onPaused();
                        break;
                    case ENDED:
                        onEnded();
                        break;
                }
                // previousState is only read by the log line above, so it always holds the state
                // from the previous callback.
                previousState = currentState;
            }
        });

        StreamLogger.d("initialized PlayerService and set url: " + currentStreamInfo.getUrl());
    }

    @Subscribe
    public void onNotificationBuilt(NotificationBuiltEvent event) {
        // PlayerNotification posts this event once a notification is built; the service then runs
        // in the foreground with that notification. The stopForeground(false) calls elsewhere
        // leave it visible but let the system kill the service.
        startForeground(PlayerNotification.NOTIFICATION_ID, event.getNotification());
    }


    /////// private state handlers ///////

    private void onStarted() {
        updatePlayerNotification();
        bus.post(new StartedEvent());
    }

    private void onPaused() {
        updatePlayerNotification();
        // Leaves foreground status while paused but keeps the notification on screen, because the
        // argument is false.
        stopForeground(false);
        bus.post(new PausedEvent());
    }

    private void onIdle() {
        // In broadcast mode the needle follows the player, so it stops when the player goes idle.
        // In live mode it keeps following the clock.
        if (currentPlayerMode == PlayerMode.BROADCAST) {
            stopScrolling();
        }
        // Cleared so that a later focus gain does not restart a player that went idle on its own.
        audioFocusInterrupted = false;
        bus.post(new IdleEvent());
    }

    private void onPreparing() {
        bus.post(new BufferingEvent());
    }

    /**
     * When the playlist has another stream, it is loaded into a new player and started. Otherwise
     * the player is stopped and audio focus is released. EndedEvent is posted in both cases.
     */
    private void onEnded() {
        updatePlayerNotification();
        stopForeground(false);
        if (hasNext()) {
            next();
            start();
        } else {
            stopInternal();
        }

        bus.post(new EndedEvent());
    }

    /**
     * Does nothing until a player exists. It asks for permanent music focus, and if focus is
     * refused it returns quietly without playing. prepare() runs before every start().
     */
    @Override
    public synchronized void start() {

        if (!isInitialized()) {
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }
        audioPlayer.prepare();
        audioPlayer.start();
    }

    @Override
    public synchronized void stop() {

        // While the service is alive, a playing notification is switched to PAUSED first; after
        // task removal only the player is stopped.
        if (!serviceStopped) {
            if (isPlaying()) {
                playerNotification.setCurrentState(currentSong, State.PAUSED, currentPlayerMode)
                        .update();
            }
            stopForeground(false);
        }

        stopInternal();
    }

    private void stopInternal() {
        // Focus is abandoned only when a player exists. pause() keeps the focus.
        if (audioPlayer != null) {
            audioPlayer.stop();
            getAudioManager().abandonAudioFocus(afChangeListener);
        }
    }

    private AudioManager getAudioManager() {
        return (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public synchronized void pause() {
        if (!isInitialized()) {
            return;
        }
        audioPlayer.pause();
    }

    @Override
    public synchronized boolean hasNext() {
        return playList.hasNext();
    }

    @Override
    public synchronized boolean hasPrevious() {
        return playList.hasPrevious();
    }

    /**
     * Loads the neighbouring stream but does not start it; onEnded calls start() right after
     * next().
     */
    @Override
    public synchronized void next() {
        if (isInitialized()) {
            initAndSetUrl(playList.getNextStream());
        }
    }

    @Override
    public synchronized void previous() {
        if (isInitialized()) {
            initAndSetUrl(playList.getPreviousStream());
        }
    }

    @Override
    public synchronized void seekTo(long milliseconds) {
        if (isInitialized()) {
            audioPlayer.seekTo(milliseconds);
        }
    }

    /**
     * The getters below return 0, 0L or false when no player exists yet, instead of throwing.
     */
    @Override
    public synchronized long getCurrentPosition() {
        if (isInitialized()) {
            return audioPlayer.getCurrentPosition();
        }
        return 0L;
    }

    @Override
    public synchronized long getDuration() {
        if (isInitialized()) {
            return audioPlayer.getDuration();
        }
        return 0L;
    }

    @Override
    public synchronized boolean isPlaying() {
        if (isInitialized()) {
            return audioPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public synchronized boolean canSeek() {
        if (isInitialized()) {
            return audioPlayer.canSeek();
        }
        return false;
    }

    @Override
    public synchronized void setVolume(float volume) {
        if (isInitialized()) {
            audioPlayer.setVolume(volume);
        }
    }

    @Override
    public synchronized int getBufferPercentage() {
        if (isInitialized()) {
            return audioPlayer.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public synchronized State getCurrentState() {
        return currentState;
    }

    @Override
    public synchronized StreamInfo getCurrentStreamInfo() {
        return currentStreamInfo;
    }

    /**
     * Re-posts the event that matches the current state without a real state change, so a newly
     * attached screen can sync its controls.
     */
    @Override
    public synchronized void triggerGetCurrentStateEvent() {
        switch (currentState) {
            case IDLE:
                bus.post(new IdleEvent());
                break;
            case BUFFERING:
                bus.post(new BufferingEvent());
                break;
            case STARTED:
                bus.post(new StartedEvent());
                break;
            case PAUSED:
                bus.post(new PausedEvent());
                break;
            case ENDED:
                bus.post(new EndedEvent());
                break;
        }
    }

    @Override
    public PlayerMode getPlayerMode() {
        return currentPlayerMode;
    }

    @Override
    public CurrentSong getCurrentSong() {
        return currentSong;
    }


    private boolean isInitialized() {
        if (audioPlayer != null) {
            return true;
        } else {
            StreamLogger.e("PlayService -> player not initalized, please call initAndSetUrl() first");
            return false;
        }
    }

    /////////// Playing update handling /////////

    private Handler autoLiveLoadingHandler = new Handler() {
        // Timer ticks arrive here as empty messages on the thread that created the handler. In
        // LIVE mode each tick reloads the live details; in any other mode the first tick cancels
        // the timer. The same handler also runs the updateUI ticks.
        @Override
        public void handleMessage(Message msg) {
            if (currentPlayerMode == PlayerMode.LIVE) {
                liveService.loadLive();
            } else {
                stopAutoLiveLoading();
            }
        }
    };

    /**
     * One tick per second. With auto-scroll on and a needle set, it moves the needle 1000 ms,
     * checks mark-outs, detects song changes and posts an automatic scroll event. It then queues
     * itself again until stopScrolling removes it.
     */
    private final Runnable updateUI = new Runnable() {
        public void run() {
            if (autoScrollEnabled && scrollFromThisTime != null) {
                // scroll
                // 1000 = the update interval of this runnable
                scrollFromThisTime = scrollFromThisTime.plusMillis(1000);
                isMarkOut();
                checkBroadcastAndItemUpdate();
                bus.post(new ScrollToNeedleEvent(true, false, scrollFromThisTime,
                        currentPlayerMode, hasItemForFavoriest));
            }
            autoLiveLoadingHandler.postDelayed(updateUI, 1000); // every 1000ms/1s
        }
    };
    private Timer autoLiveLoadingTimer;
    /**
     * The needle time shared by ticking, jumps, song detection and reloadCurrentBroadcast; it
     * stays null until initTicking or setCurrentTime sets it.
     */
    private DateTime scrollFromThisTime;
    private BroadcastDetail broadcastDetail;
    /**
     * The next mark-out after the needle in broadcast mode; it is recomputed only inside
     * initTicking.
     */
    private Mark nextMark;


    /**
     * Starts the timer only when none is running, so repeated calls do not reset the 30 s cycle.
     */
    public void checkStartAutoLiveLoading() {
        if (autoLiveLoadingTimer == null) {
            startAutoLiveLoading();
        }
    }

    /**
     * Cancels any running timer first, so only one timer thread sends reload messages. The new
     * timer fires at once and then every 30,000 ms.
     */
    public void startAutoLiveLoading() {
        stopAutoLiveLoading();
        autoLiveLoadingTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                autoLiveLoadingHandler.sendEmptyMessage(0);
            }
        };
        autoLiveLoadingTimer.schedule(timerTask, 0, AUTO_INTERVAL);
    }

    public void stopAutoLiveLoading() {
        if (autoLiveLoadingTimer != null) {
            autoLiveLoadingTimer.cancel();
            autoLiveLoadingTimer = null;
        }
    }


    /////// Otto handler ///////

    @Subscribe
    public void onLiveLoaded(LiveLoadedEvent liveLoadedEvent) {
        // Every live load switches to LIVE mode. With a null list only the mode changes. Otherwise
        // the needle is set to now, scrolling starts, and the song is taken from the detail and
        // item that cover the current time.
        currentPlayerMode = PlayerMode.LIVE;
        liveBroadcastDetails = liveLoadedEvent.getBroadcastDetails();
        if (liveBroadcastDetails != null) {
            DateTime now = DateTime.now();

            setLiveBroadcastDetails(liveBroadcastDetails);

            // In LIVE mode the mark checks inside initTicking do nothing, so this only moves the
            // needle and posts a scroll event.
            initTicking(now, PlayerMode.LIVE, false);
            // Has no effect while already scrolling, so the reload every 30 s does not queue extra
            // ticks.
            startScrolling();


            // update song information
            BroadcastDetail currentBroadcastDetail = new BroadcastFilter().getBroadcastDetailByTime
                    (liveBroadcastDetails, now);
            if (currentBroadcastDetail != null) {
                BroadcastItem newBroadcastItem = currentBroadcastDetail.getBroadcastItemByTime(now);
                setAndNotifyCurrentSong(currentBroadcastDetail, newBroadcastItem, now);
            }
        }
    }

    @Subscribe
    public void onBroadcastDetailCallback(BroadcastDetailLoadedEvent event) {
        // A whole broadcast arrived without a target item: the live button is switched off and
        // playback starts at the first mark-in, or at the first stream if there is no mark.
        bus.post(new ToggleLiveButtonEvent(false));
        broadcastDetail = event.getBroadcastDetail();
        playFromFirstMarkIn();
    }

    @Subscribe
    public void onBroadcastDetailItemLoadedEvent(BroadcastDetailItemLoadedEvent event) {
        // Passed on as showItem, so the scroll event asks the UI to show the item only when the
        // request came from live mode.
        boolean isLivePlay = false;
        if (currentPlayerMode == PlayerMode.LIVE) {
            bus.post(new ToggleLiveButtonEvent(false));
            isLivePlay = true;
        }
        broadcastDetail = event.getBroadcastDetail();
        if (broadcastDetail != null) {
            BroadcastItem broadcastItem = event.getBroadcastItem();
            if (broadcastItem != null) {
                playItem(event.getBroadcastItem(), isLivePlay);
            } else {
                playFromFirstMarkIn();
            }
        }
    }

    @Subscribe
    public void onBroadcastDetailOffsetLoadedEvent(BroadcastDetailOffsetLoadedEvent event) {
        broadcastDetail = event.getBroadcastDetail();
        if (broadcastDetail != null) {
            // Set event time to date of broadcastDetail. Time is right, even if date may be false.
            DateTime dateTime = broadcastDetail.getStartISO().withMillisOfDay(
                    event.getPlayFrom().getMillisOfDay());
            if (event.isPlayStream()) {
                // An epoch playFrom value (new DateTime(0)) stands for "no position", so playback
                // starts from the first mark-in instead.
                if (event.getPlayFrom().equals(new DateTime(0))) {
                    playFromFirstMarkIn();
                } else {
                    playFrom(dateTime);
                }
            } else {
                // Without playback, only the needle, mode and current song move to the requested
                // time.
                bus.post(new ToggleLiveButtonEvent(false));
                initTicking(dateTime, PlayerMode.BROADCAST, false);
                BroadcastItem broadcastItem = broadcastDetail.getBroadcastItemByTime(dateTime);
                setAndNotifyCurrentSong(broadcastDetail, broadcastItem, dateTime);
            }
        }
    }


    @Subscribe
    public void onPlayerFragmentFavoriteButtonClick(PlayerFragmentFavoriteButtonClickEvent
                                                            playerFragmentFavoriteButtonClickEvent) {
        // Only acts when a song is set. The item is stored as a favourite, its flag is refreshed
        // from the store, and the detail view is told to redraw at the item's start time.
        if (currentSong != null) {
            BroadcastItem item = currentSong.getBroadcastItem();
            favoritesStore.addFavorite(new FavoriteSong(item.getId(), item));
            item.setFavorite(favoritesStore.hasFavoriteWithId(item.getId()));
            bus.post(new UpdateDetailFragmentEvent(currentSong, item.getStartISO()));
        }
    }

    /**
     * Does nothing without a detail. The first in-mark is preferred; if there is none, the first
     * stream plays from its own start.
     */
    private void playFromFirstMarkIn() {
        if (broadcastDetail != null) {
            Mark firstMark = broadcastDetail.getFirstInMark();
            if (firstMark != null) {
                playFrom(firstMark.getTimestampISO());
            } else {
                playFromStream(broadcastDetail.getFirstStream());
            }
        }
    }

    /**
     * The favourite flag is refreshed from the store. When there is no item and the detail has no
     * items at all, an item is built from the detail, so a whole broadcast can still be a
     * favourite. When not playing, the notification state is set but update() is not called.
     */
    private void setAndNotifyCurrentSong(BroadcastDetail broadcastDetail, BroadcastItem
            broadcastItem, DateTime dateTime) {
        if (broadcastItem != null) {
            broadcastItem.setFavorite(favoritesStore.hasFavoriteWithId(broadcastItem.getId()));
        } else {
            if (broadcastDetail != null
                    && (broadcastDetail.getItems() == null || broadcastDetail.getItems().isEmpty())) {
                boolean isFavorite = favoritesStore.hasFavoriteWithId(broadcastDetail.getId());
                broadcastItem = broadcastDetail.createItemFromBroadcastDetail(isFavorite);
            }
        }

        this.currentSong = new CurrentSong(broadcastDetail, broadcastItem);
        bus.post(new UpdateDetailFragmentEvent(this.currentSong, dateTime));

        if (isPlaying()) {
            updatePlayerNotification();
        } else {
            if (!serviceStopped) {
                playerNotification.setCurrentState(currentSong, currentState, currentPlayerMode);
            }
        }
    }

    public void updatePlayerNotification() {
        if (!serviceStopped) {
            playerNotification.setCurrentState(currentSong, currentState, currentPlayerMode).update();
        }
    }

    /**
     * The mode must be set before setNextMark, which only acts in BROADCAST mode. isMarkOut then
     * runs at once, so a start position already past a mark-out stops or jumps before any tick.
     */
    public void initTicking(DateTime dateTime, PlayerMode playerMode, boolean showItem) {
        currentPlayerMode = playerMode;
        scrollFromThisTime = dateTime;
        setNextMark();
        isMarkOut();
        bus.post(new ScrollToNeedleEvent(false, showItem, scrollFromThisTime, currentPlayerMode, hasItemForFavoriest));
    }

    public void startScrolling() {
        // isMarkOut is called for its side effects as well: when the needle is already past a
        // mark-out it stops or redirects playback, and scrolling is not started.
        if (!isScrolling && !isMarkOut()) {
            stopScrolling();
            // Posted with no delay, so the first tick runs at once and later ticks follow every
            // second.
            autoLiveLoadingHandler.post(updateUI);
            isScrolling = true;
        }
    }

    public void stopScrolling() {
        autoLiveLoadingHandler.removeCallbacks(updateUI);
        isScrolling = false;
    }

    /**
     * Only acts in BROADCAST mode with a detail and a needle. Past the last mark-out it stops
     * playback. Past the current next mark-out it asks, through PlayBroadcastEvent, for playback
     * at the following mark-in, or stops if none exists. It returns true whenever it acted.
     */
    private boolean isMarkOut() {
        if (currentPlayerMode == PlayerMode.BROADCAST) {
            if (broadcastDetail != null && scrollFromThisTime != null) {
                if (broadcastDetail.isAfterLastMarkOut(scrollFromThisTime)) {
                    stopPlayer();
                    return true;
                } else if (nextMark != null && scrollFromThisTime.isAfter(nextMark.getTimestampISO())) {
                    Mark nextMarkIn = broadcastDetail.getNextMarkIn(nextMark.getTimestampISO());
                    if (nextMarkIn != null)
                        bus.post(new PlayBroadcastEvent(nextMarkIn.getTimestampISO()));
                    else
                        stopPlayer();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Outside BROADCAST mode, or without a detail, nextMark keeps its old value.
     */
    private void setNextMark() {
        if (currentPlayerMode == PlayerMode.BROADCAST && broadcastDetail != null) {
            nextMark = broadcastDetail.getNextMarkOut(scrollFromThisTime);
        }
    }

    private void stopPlayer() {
        stopScrolling();
        stopPlaying();
    }

    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        this.autoScrollEnabled = autoScrollEnabled;
    }

    /**
     * Moves the needle without recomputing nextMark and posts a scroll event that asks the UI to
     * show the item.
     */
    public void setCurrentTime(DateTime dateTime) {
        scrollFromThisTime = dateTime;
        bus.post(new ScrollToNeedleEvent(false, true, scrollFromThisTime, currentPlayerMode,
                hasItemForFavoriest));
    }

    /**
     * Recomputed on each tick and sent with every scroll event to tell the UI whether the item at
     * the needle can be added as a favourite.
     */
    private boolean hasItemForFavoriest = false;

    /**
     * In LIVE mode the detail is picked from the live list by needle time. A song update is sent
     * only on a change. For example, ids 0→17 just record 17, then 17→18 notifies. In live mode a
     * new programme key with the same item id also notifies.
     */
    private void checkBroadcastAndItemUpdate() {

        if (currentPlayerMode == PlayerMode.LIVE) {
            broadcastDetail = new BroadcastFilter().getBroadcastDetailByTime(liveBroadcastDetails, scrollFromThisTime);
            if (broadcastDetail != null && lastProgramKey.isEmpty()) {
                lastProgramKey = broadcastDetail.getProgramKey();
            }
        }

        hasItemForFavoriest = false;
        if (broadcastDetail != null) {
            BroadcastItem broadcastItem = broadcastDetail.getBroadcastItemByTime(scrollFromThisTime);
            if (broadcastItem != null) {
                if (lastBroadcastItemId == 0) {
                    lastBroadcastItemId = broadcastItem.getId();
                } else if (lastBroadcastItemId != broadcastItem.getId()) {
                    lastBroadcastItemId = broadcastItem.getId();
                    setAndNotifyCurrentSong(broadcastDetail, broadcastItem, scrollFromThisTime);
                } else if (currentPlayerMode == PlayerMode.LIVE && !lastProgramKey.equals(broadcastDetail.getProgramKey())) {
                    lastProgramKey = broadcastDetail.getProgramKey();
                    setAndNotifyCurrentSong(broadcastDetail, broadcastItem, scrollFromThisTime);
                }
                // Only titled items of the four listed types can be favourites; the type strings
                // are compared exactly.
                if (broadcastItem.hasTitle()) {
                    switch (broadcastItem.getType()) {
                        case "PR":
                        case "M":
                        case "B":
                        case "DJ":
                            hasItemForFavoriest = true;
                            break;
                    }
                }
            }

            // A detail with no items is favourite-able as a whole; setAndNotifyCurrentSong builds
            // an item for it.
            if (broadcastDetail.getItems() == null || broadcastDetail.getItems().isEmpty()) {
                hasItemForFavoriest = true;
            }
        }
    }


    public DateTime getCurrentTime() {
        return scrollFromThisTime;
    }

    public void setLiveBroadcastDetails(List<BroadcastDetail> liveBroadcastDetails) {
        this.liveBroadcastDetails = liveBroadcastDetails;
    }


    ////// Playing handling ////////

    public void startPlaying() {
        // LIVE rebuilds the player with a fresh live URL before starting; BROADCAST resumes the
        // player already loaded. Any other mode does nothing.
        if (currentPlayerMode == PlayerMode.LIVE) {
            initPlayerWithLiveUrl();
            start();
        } else if (currentPlayerMode == PlayerMode.BROADCAST) {
            start();
        }

    }

    /**
     * Pauses and keeps the player loaded; in LIVE mode the needle keeps moving with the clock.
     */
    public void stopPlaying() {
        pause();
        if (currentPlayerMode == PlayerMode.BROADCAST) {
            stopScrolling();
        }
    }

    //////// Stream handling ////////

    public void initPlayerWithLiveUrl() {

        // Chooses the server from preferences, falling back to string resources. Without Google
        // Play services, or on API level 19 or lower, the shoutcast setting replaces the normal
        // one. The session id is appended as ?userid=, and the result is loaded as a one-stream
        // playlist without starting it.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        boolean isPlayServiceAvailable = false;
        if (resultCode == ConnectionResult.SUCCESS) {
            isPlayServiceAvailable = true;
        }

        String audioStreamServer = sharedPreferences
                .getString("KEY_AUDIO_STREAM_SERVER", getString(R.string.live_stream_url));

        if (!isPlayServiceAvailable || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            audioStreamServer = sharedPreferences
                    .getString("KEY_SHOUTCAST_AUDIO_STREAM_SERVER", getString(R.string.live_shoutcast_stream_url));
        }

        // add the session id to the stream url
        String playUrl = audioStreamServer + "?userid=" + uniqueSessionId;

        setPlayerPlayListUrl(playUrl);
    }

    /**
     * Always returns true; callers ignore the value.
     */
    private boolean setPlayerPlayListUrl(String playUrl) {
        PlayList playList = new PlayList();
        playList.add(new StreamInfo(playUrl));
        setPlayList(playList);
        return true;
    }

    public void playStream(Stream stream) {
        playStream(stream, 0);
    }

    /**
     * Builds the on-demand URL from the preference prefix and a formatted resource suffix that
     * carries the loop stream id, the offset in milliseconds and the session id. The offset goes
     * into the URL rather than to audioPlayer.seekTo. On API level 19 or lower every "https" in
     * the prefix becomes "http".
     */
    public void playStream(Stream stream, long seekTo) {
        String preStreamUrl = sharedPreferences
                .getString("KEY_ON_DEMAND_AUDIO_STREAM_SERVER", getString(R.string
                        .loop_stream_url_pre));

        String fullResult;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            fullResult = preStreamUrl.replace("https", "http");
        } else {
            fullResult = preStreamUrl;
        }
        fullResult += getString(R.string.loop_stream_url_post, stream.getLoopStreamId(), seekTo,
                uniqueSessionId);

        // The old player is stopped with a notification update before the new URL is loaded and
        // started.
        stop();
        setPlayerPlayListUrl(fullResult);
        start();
    }

    /**
     * Plays a stream at a given date and time. If no corresponding stream is found, nothing
     * will happen
     *
     * @param dateTime the time to start from
     */
    public void playFrom(DateTime dateTime) {
        // Needs a non-null broadcastDetail; a time that no stream covers gives a null stream, and
        // nothing happens.
        Stream stream = broadcastDetail.getStream(dateTime);
        playFrom(dateTime, stream);
    }

    /**
     * The offset is the difference in time of day, plus 24 h when the target falls on a different
     * day of the year. Example: stream starts 23:00 (82,800,000 ms) and the target is 00:30 the
     * next day (1,800,000 ms), giving 1,800,000 + 86,400,000 − 82,800,000 = 5,400,000 ms, i.e. 90
     * min.
     */
    public void playFrom(DateTime dateTime, Stream stream) {
        if (stream != null) {
            DateTime streamDateTime = stream.getStartISO();
            int timeOfDay = dateTime.getMillisOfDay();
            if (!dateTime.dayOfYear().equals(streamDateTime.dayOfYear())) {
                timeOfDay += 24 * 60 * 60 * 1000;
            }
            playStream(stream, timeOfDay - streamDateTime.getMillisOfDay());
            initTicking(dateTime, PlayerMode.BROADCAST, false);
            BroadcastItem broadcastItem = broadcastDetail.getBroadcastItemByTime(dateTime);
            setAndNotifyCurrentSong(broadcastDetail, broadcastItem, dateTime);
        }
    }

    /**
     * The needle and mode move first, then the stream is played at the item's offset. If no stream
     * covers the item, the needle and song still change but playback does not.
     */
    public void playItem(BroadcastItem broadcastItem, boolean isLivePlay) {
        initTicking(broadcastItem.getStartISO(), PlayerMode.BROADCAST, isLivePlay);
        playStreamFromItem(broadcastDetail, broadcastItem);
        setAndNotifyCurrentSong(broadcastDetail, broadcastItem, broadcastItem.getStartISO());
    }

    private void playFromStream(Stream stream) {
        if (stream != null) {
            playStream(stream);
            initTicking(stream.getStartISO(), PlayerMode.BROADCAST, false);

            BroadcastItem broadcastItem = broadcastDetail.getBroadcastItemByTime(stream.getStartISO());
            setAndNotifyCurrentSong(broadcastDetail, broadcastItem, stream.getStartISO());
        }
    }

    private void playStreamFromItem(BroadcastDetail currentDetail, BroadcastItem item) {
        DateTime startISO = item.getStartISO();
        Stream stream = currentDetail.getStream(startISO);
        if (stream != null) {
            // An absolute difference between instants, so crossing midnight needs no day
            // correction here, unlike playFrom.
            long offset = startISO.getMillis() - stream.getStartISO().getMillis();
            playStream(stream, offset);
        }
    }

    /**
     * Plays the previous song of the current item based on the current time
     */
    public void playPreviousItem() {
        // Searches relative to the needle, so the result depends on how far ticking has moved
        // since the last jump.
        if (currentPlayerMode == PlayerMode.BROADCAST && broadcastDetail != null) {
            BroadcastItem newBroadcastItem = broadcastDetail
                    .getNearestPreviousBroadcastItemByTime(getCurrentTime());
            if (newBroadcastItem != null) {
                playItem(newBroadcastItem, false);
            }
        }
    }

    /**
     * Plays the next song of the current item based on the current time
     */
    public void playNextItem() {
        if (currentPlayerMode == PlayerMode.BROADCAST && broadcastDetail != null) {
            BroadcastItem newBroadcastItem = broadcastDetail.getNearestNextBroadcastItemByTime(getCurrentTime());
            if (newBroadcastItem != null) {
                playItem(newBroadcastItem, false);
            }
        }
    }

    /**
     * The target is the needle plus secondsToJump, capped at the broadcast end or at now minus
     * OnDemandFragment.LIVE_OFFSET milliseconds, whichever is earlier. A target past the cap loads
     * the cap and leaves it paused. A target in a gap between streams moves to the nearest
     * stream's start.
     */
    public void jumpForward(DateTime minDateTime, int maxTimeMinute, int secondsToJump) {
        if (currentPlayerMode == PlayerMode.BROADCAST && broadcastDetail != null) {
            DateTime currentDateTime = getCurrentTime();


            DateTime jumpForwardDateTime = currentDateTime.plusSeconds(secondsToJump);
            DateTime endDate = broadcastDetail.getEndISO();
            DateTime dateTimeMinusTwoMinutes = DateTime.now().minusMillis(OnDemandFragment.LIVE_OFFSET);
            if (endDate.isAfter(dateTimeMinusTwoMinutes)) {
                endDate = dateTimeMinusTwoMinutes;
            }
            if (jumpForwardDateTime.isAfter(endDate)) {
                // playFrom starts playback and moves the needle; the following calls pause it,
                // stop ticking and pin the needle at the cap.
                playFrom(endDate);
                stopPlaying();
                stopScrolling();
                setCurrentTime(endDate);
            } else {
                if (broadcastDetail.getStream(jumpForwardDateTime) == null) {
                    Stream nextStream = broadcastDetail.getNearestStream(jumpForwardDateTime);
                    if (nextStream != null) {
                        playFrom(nextStream.getStartISO());
                    }
                } else {
                    playFrom(jumpForwardDateTime);
                }
            }
        }
    }

    public void jumpBackward(int secondsToJump) {
        if (currentPlayerMode == PlayerMode.BROADCAST && broadcastDetail != null) {
            DateTime currentDateTime = getCurrentTime();
            // In a gap, the previous stream is used at the jump time, and playFrom ignores a null
            // stream.
            DateTime jumpBackwardDateTime = currentDateTime.minusSeconds(secondsToJump);
            // No lower bound is applied, so jumping back before the broadcast start depends on
            // what getStream and getPreviouseStream return.
            if (broadcastDetail.getStream(jumpBackwardDateTime) == null) {
                Stream previousStream = broadcastDetail.getPreviouseStream(jumpBackwardDateTime);
                playFrom(jumpBackwardDateTime, previousStream);
            } else {
                playFrom(jumpBackwardDateTime);
            }
        }
    }

    ////// Stream handling end //////

    public boolean isLiveBroadcastDetailSet() {
        return liveBroadcastDetails != null;
    }

    /**
     * Restarts the timer, so a live load runs at once and then every 30 s.
     */
    public void loadLive() {
        currentPlayerMode = PlayerMode.LIVE;
        startAutoLiveLoading();
    }

    public void handleTimeLineClick(TimeLineClickEvent event) {
        DateTime startDateTimeOfBroadcastDetail = broadcastDetail.getStartISO();
        int dateTimeFromClick = event.getOffset() * 1000;
        // The click offset is in seconds; 86,400 seconds or more means the next day. For
        // example, an offset of 90,000 s gives 01:00 on the following day.
        if (dateTimeFromClick >= 24 * 60 * 60 * 1000) {
            startDateTimeOfBroadcastDetail = startDateTimeOfBroadcastDetail.plusDays(1);
            dateTimeFromClick = dateTimeFromClick - 24 * 60 * 60 * 1000;
        }
        // Only the time of day comes from the click; the date is the broadcast's start day, moved
        // one day forward when the offset wrapped. Needs a non-null broadcastDetail.
        startDateTimeOfBroadcastDetail = startDateTimeOfBroadcastDetail.
                withMillisOfDay(dateTimeFromClick);
        playFrom(startDateTimeOfBroadcastDetail);
    }

    public void handleTimeLineItemClick(TimeLineItemClickEvent event) {
        stopScrolling();
        BroadcastItem broadcastItem = event.getItem();
        oewaTracker.trackCategory("timeline/broadcastItem/" + broadcastItem.getId());
        // In LIVE mode the full broadcast has to be loaded before the item can play; in broadcast
        // mode the current detail already holds it.
        if (currentPlayerMode == PlayerMode.LIVE) {
            broadcastDetailService.loadBroadcastsDetails(
                    broadcastItem.getProgramKey(), broadcastItem.getBroadcastDay(), broadcastItem);
            bus.post(new ToggleLiveButtonEvent(false));
        } else {
            playItem(broadcastItem, false);
        }
    }


    public void handleLoadFromLink(BroadcastBase broadcastBase) {

        // A null link is ignored. Otherwise the mode switches to BROADCAST before loading, so the
        // result is treated as on-demand.
        if (broadcastBase != null) {
            stopScrolling();
            currentPlayerMode = PlayerMode.BROADCAST;
            bus.post(new ToggleLiveButtonEvent(false));
            DateTime startISO = broadcastBase.getStartISO();
            broadcastDetailService.loadBroadcastsDetails(
                    broadcastBase.getProgramKey(), broadcastBase.getBroadcastDay(), startISO);
            oewaTracker.trackCategory("deeplink/broadcast/" + broadcastBase.getProgramKey());
        }
    }


    public void handleBroadcastClick(BroadcastClickedEvent event) {
        stopScrolling();
        broadcastDetailService.loadBroadcastsDetails(
                event.getBroadcast().getProgramKey(), event.getBroadcast().getBroadcastDay());
        oewaTracker.trackCategory("sevendays/broadcast/" + event.getBroadcast().getProgramKey());
    }

    public void handleFeaturedClick(FeaturedClickedEvent event) {
        stopScrolling();
        Featured featured = event.getFeatured();

        // Entity strings other than the two cases below do nothing beyond stopping the scrolling
        // above.
        switch (featured.getEntity()) {
            case "BroadcastItem":
                oewaTracker.trackCategory("sevendays/featured/broadcastItem/" + event.getFeatured().getId());
                broadcastDetailService.loadBroadcastsDetails(
                        featured.getProgramKey(), featured.getBroadcastDay(), featured.getId());
                bus.post(new ToggleLiveButtonEvent(false));
                break;
            case "Broadcast":
                oewaTracker.trackCategory("sevendays/featured/broadcast/" + featured.getProgramKey());
                broadcastDetailService.loadBroadcastsDetails(
                        featured.getProgramKey(), featured.getBroadcastDay());
                break;
        }
    }

    public void handleFavoriteClick(PlayFavoriteEvent favoriteEvent) {
        stopScrolling();
        FavoriteSong song = favoriteEvent.getFavoriteSong();
        BroadcastItem item = song.getBroadcastItem();
        broadcastDetailService.loadBroadcastsDetails(
                item.getProgramKey(), item.getBroadcastDay(), song.getId());
        bus.post(new ToggleLiveButtonEvent(false));
    }

    /**
     * Reloads the current broadcast at the needle time; needs a non-null broadcastDetail.
     */
    public void reloadCurrentBroadcast() {
        broadcastDetailService.loadBroadcastsDetails
                (broadcastDetail.getProgramKey(), broadcastDetail.getBroadcastDay(), scrollFromThisTime, false);
    }

    // search -> broadcast || broadcastItem
    public void loadBroadcastSearch(BroadcastSearch result) {

        // An item result of type "M" with state "S" loads nothing, but still stops scrolling and
        // switches the live button off. Any other entity does nothing at all.
        switch (result.getEntity()) {
            case "BroadcastItem":
                stopScrolling();
                if (result.getType().equals("M")) {
                    if (!"S".equals(result.getState())) {
                        broadcastDetailService.loadBroadcastsDetails(
                                result.getProgramKey(), result.getBroadcastDay());
                    }
                } else {
                    broadcastDetailService.loadBroadcastsDetails(
                            result.getProgramKey(), result.getBroadcastDay(), result.getId());
                }
                bus.post(new ToggleLiveButtonEvent(false));
                break;
            case "Broadcast":
                stopScrolling();
                broadcastDetailService.loadBroadcastsDetails(
                        result.getProgramKey(), result.getBroadcastDay());
                break;
        }

    }

    public void setCurrentPlayerMode(PlayerMode currentPlayerMode) {
        this.currentPlayerMode = currentPlayerMode;
    }

    /**
     * Stops the live reload timer only in LIVE mode when the player is neither started nor
     * buffering, so live data keeps refreshing while audio plays.
     */
    public void stopLoadingLive() {
        if (currentPlayerMode == PlayerMode.LIVE) {
            if (currentState != State.STARTED && currentState != State.BUFFERING) { // neither playing nor buffering
                stopAutoLiveLoading();
            }
        }
    }

    public class StreamPlayerBinder extends Binder {
        /**
         * Returns the outer service itself, so bound clients call its public methods directly.
         */
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    public class NotificationClickCallback extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra(PlayerNotification.NOTIFICATION_CLICK);

            // A missing extra and unknown actions are ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case PlayerNotification.NOTIFICATION_ACTION_PLAY:
                    startPlaying();
                    break;
                case PlayerNotification.NOTIFICATION_ACTION_PAUSE:
                    // Pausing from the notification also stops the live reload timer; a later play
                    // restarts the live URL but does not restart the timer.
                    stopAutoLiveLoading();
                    stopPlaying();
                    break;
            }
        }
    }


    /**
     * A transient loss pauses, a duckable loss lowers the volume to 0.3, and a permanent loss
     * stops the player and abandons focus. Focus gain acts only if audio was playing at the loss:
     * it restores full volume after a duck, and otherwise calls start(), which asks for focus
     * again.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        boolean fromDuck = false;

        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                StreamLogger.d("audio focus loss transient");
                fromDuck = false;
                // Read before pausing, because isPlaying() is false afterwards.
                audioFocusInterrupted = isPlaying();
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                StreamLogger.d("audio focus loss transient can duck");
                fromDuck = true;
                audioFocusInterrupted = isPlaying();
                setVolume(0.3f);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                StreamLogger.d("audio focus loss");
                fromDuck = false;
                audioFocusInterrupted = isPlaying();
                stop();
                getAudioManager().abandonAudioFocus(afChangeListener);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                StreamLogger.d("audio focus gain");
                if (audioFocusInterrupted) {
                    if (fromDuck) {
                        setVolume(1f);
                    } else {
                        start();
                    }
                }
                // Both flags are cleared after every gain, so a second gain without a new loss
                // does nothing.
                fromDuck = false;
                audioFocusInterrupted = false;
            }

        }
    };

}
