/*
 * Binds to PlayerService and forwards playback, timeline and broadcast-selection calls to it, so
 * callers hold one object instead of talking to the service directly. bind only requests an
 * asynchronous bind. The service reference is stored and the bound flag set only when the system
 * calls onServiceConnected, after which an OnServiceConnectedEvent goes out on the Otto bus. Until
 * then, and after unbind or a disconnect, each forwarding method does nothing and each query
 * returns a fallback value. Callers should wait for OnServiceConnectedEvent before relying on any
 * call having an effect.
 */
package at.zalrizo.radiofm4.stream.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import at.zalrizo.radiofm4.general.model.BroadcastBase;
import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.general.model.Stream;
import at.zalrizo.radiofm4.player.events.PlayFavoriteEvent;
import at.zalrizo.radiofm4.player.events.TimeLineClickEvent;
import at.zalrizo.radiofm4.player.events.TimeLineItemClickEvent;
import at.zalrizo.radiofm4.search.models.BroadcastSearch;
import at.zalrizo.radiofm4.sevendays.events.BroadcastClickedEvent;
import at.zalrizo.radiofm4.sevendays.events.FeaturedClickedEvent;
import at.zalrizo.radiofm4.stream.events.OnServiceConnectedEvent;
import at.zalrizo.radiofm4.stream.events.OnServiceDisconnectedEvent;
import at.zalrizo.radiofm4.stream.models.CurrentSong;
import at.zalrizo.radiofm4.stream.models.PlayList;
import at.zalrizo.radiofm4.stream.models.PlayerMode;
import at.zalrizo.radiofm4.stream.models.State;
import at.zalrizo.radiofm4.stream.models.StreamInfo;
import at.zalrizo.radiofm4.stream.util.StreamLogger;
import at.zalrizo.radiofm4.util.OttoBus;

import com.squareup.otto.Bus;

import java.util.List;

import org.joda.time.DateTime;

public class AudioServiceConnection implements Controls {

    /**
     * Set by onServiceConnected and cleared on disconnect or unbind; together with playerService
     * it forms the guard in isPlayerServiceBound.
     */
    private boolean isBoundToStreamPlayerService = false;
    /**
     * Taken from the local binder and not cleared anywhere in this class, so after a disconnect or
     * unbind it still holds the old service and only the flag above stops calls.
     */
    private PlayerService playerService;

    private Bus bus = OttoBus.get();


    private ServiceConnection streamPlayerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only succeeds when the service hands back its own StreamPlayerBinder, as a
            // service in the same process does; any other binder throws ClassCastException here.
            PlayerService.StreamPlayerBinder binder = (PlayerService.StreamPlayerBinder) service;
            playerService = binder.getService();
            isBoundToStreamPlayerService = true;

            // Posted after the flag is set, so subscribers reacting to the event already have
            // their calls forwarded.
            bus.post(new OnServiceConnectedEvent());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the service goes away unexpectedly; the cleared flag
            // makes every later call a no-op until a new connection arrives.
            isBoundToStreamPlayerService = false;
            bus.post(new OnServiceDisconnectedEvent());
        }
    };

    public void bind(Context context) {
        // The application context keeps the binding independent of the activity or view that
        // passed its context; unbind converts the same way, so unbindService receives the context
        // that made the binding.
        context = context.getApplicationContext();
        // BIND_AUTO_CREATE creates PlayerService if it is not running; the result arrives later
        // through streamPlayerServiceConnection.
        context.bindService(new Intent(context, PlayerService.class), streamPlayerServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        // Scrolling is stopped before unbinding, while the guard still lets the call reach the
        // service; during playback it is left running.
        if (!isPlaying()) {
            stopScrolling();
        }
        try {
            context = context.getApplicationContext();
            // The bound flag is cleared here, as onServiceDisconnected is not called for an
            // explicit unbind.
            context.unbindService(streamPlayerServiceConnection);
            isBoundToStreamPlayerService = false;
        } catch (Exception e) {
            StreamLogger.e("Unbind not possible because service not registered");
        }
    }

    /**
     * Reports only the flag; forwarding also needs playerService to be non-null.
     */
    public boolean isBoundToStreamPlayerService() {
        return isBoundToStreamPlayerService;
    }

    // Start Controls interface implementation

    @Override
    public void setPlayList(PlayList playList) {
        if (isPlayerServiceBound()) {
            playerService.setPlayList(playList);
        }
    }

    @Override
    public void start() {
        if (isPlayerServiceBound()) {
            playerService.start();
        }
    }

    @Override
    public void pause() {
        if (isPlayerServiceBound()) {
            playerService.pause();
        }
    }

    @Override
    public void stop() {
        if (isPlayerServiceBound()) {
            playerService.stop();
        }
    }

    @Override
    public void seekTo(long pos) {
        if (isPlayerServiceBound()) {
            playerService.seekTo(pos);
        }
    }

    @Override
    public long getCurrentPosition() {
        // While unbound, position and duration read as 0 instead of a stale value.
        return isPlayerServiceBound() ? playerService.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return isPlayerServiceBound() ? playerService.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        // Boolean queries read as false while unbound, so a not-yet-connected player counts as not
        // playing.
        return isPlayerServiceBound() && playerService.isPlaying();
    }

    @Override
    public boolean canSeek() {
        return isPlayerServiceBound() && playerService.canSeek();
    }

    @Override
    public void setVolume(float volume) {
        if (isPlayerServiceBound()) {
            playerService.setVolume(volume);
        }
    }

    @Override
    public boolean hasNext() {
        return isPlayerServiceBound() && playerService.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return isPlayerServiceBound() && playerService.hasPrevious();
    }

    @Override
    public void next() {
        if (isPlayerServiceBound()) {
            playerService.next();
        }
    }

    @Override
    public void previous() {
        if (isPlayerServiceBound()) {
            playerService.previous();
        }
    }

    @Override
    public int getBufferPercentage() {
        return isPlayerServiceBound() ? playerService.getBufferPercentage() : 0;
    }

    @Override
    public State getCurrentState() {
        // Unbound, the state reads as IDLE rather than null.
        return isPlayerServiceBound() ? playerService.getCurrentState() : State.IDLE;
    }

    @Override
    public StreamInfo getCurrentStreamInfo() {
        // A fresh empty StreamInfo is returned rather than null, so callers can read it without a
        // null check; each unbound call creates a new one.
        return isPlayerServiceBound() ? playerService.getCurrentStreamInfo() : new StreamInfo();
    }

    @Override
    public void triggerGetCurrentStateEvent() {
        if (isPlayerServiceBound()) {
            playerService.triggerGetCurrentStateEvent();
        }
    }

    @Override
    public PlayerMode getPlayerMode() {
        // Unlike getCurrentState, player mode and current song return null while unbound, so
        // callers must check for null.
        return isPlayerServiceBound() ? playerService.getPlayerMode() : null;
    }

    @Override
    public CurrentSong getCurrentSong() {
        return isPlayerServiceBound() ? playerService.getCurrentSong() : null;
    }

    // end controls interface implementation

    private boolean isPlayerServiceBound() {
        // The flag turns calls off after a disconnect or unbind, when playerService still holds
        // the old reference; the null check covers the time before the first connection.
        return playerService != null && isBoundToStreamPlayerService;
    }

    public DateTime getCurrentTime() {
        // Returns null while unbound, so callers must handle a missing time.
        return isPlayerServiceBound() ? playerService.getCurrentTime() : null;
    }

    public void startScrolling() {
        if (isPlayerServiceBound()) {
            playerService.startScrolling();
        }
    }

    public void stopScrolling() {
        if (isPlayerServiceBound()) {
            playerService.stopScrolling();
        }
    }

    /**
     * Arguments pass through unchanged; with no service bound the request is dropped and not
     * replayed after connecting.
     */
    public void initTicking(DateTime startDate, PlayerMode mode, boolean showItem) {
        if (isPlayerServiceBound()) {
            playerService.initTicking(startDate, mode, showItem);
        }
    }

    public void setLiveBroadcastDetails(List<BroadcastDetail> broadcastDetails) {
        if (isPlayerServiceBound()) {
            playerService.setLiveBroadcastDetails(broadcastDetails);
        }
    }

    public void setCurrentTime(DateTime currentTime) {
        if (isPlayerServiceBound()) {
            playerService.setCurrentTime(currentTime);
        }
    }

    public void startPlaying() {
        if (isPlayerServiceBound()) {
            playerService.startPlaying();
        }
    }

    public void stopPlaying() {
        if (isPlayerServiceBound()) {
            playerService.stopPlaying();
        }
    }

    public void initPlayerWithLiveUrl() {
        if (isPlayerServiceBound()) {
            playerService.initPlayerWithLiveUrl();
        }
    }

    public void playStream(Stream stream) {
        if (isPlayerServiceBound()) {
            playerService.playStream(stream);
        }
    }

    public void playStream(Stream stream, long startAt) {
        if (isPlayerServiceBound()) {
            playerService.playStream(stream, startAt);
        }
    }

    public void playFrom(DateTime dateTime) {
        if (isPlayerServiceBound()) {
            playerService.playFrom(dateTime);
        }
    }

    public void playItem(BroadcastItem item, boolean isLivePlay) {
        if (isPlayerServiceBound()) {
            playerService.playItem(item, isLivePlay);
        }
    }

    public void playPreviousItem() {
        if (isPlayerServiceBound()) {
            playerService.playPreviousItem();
        }
    }

    public void playNextItem() {
        if (isPlayerServiceBound()) {
            playerService.playNextItem();
        }
    }

    public void jumpForward(DateTime minDateTime, int maxTimeMinute, int secondsToJump) {
        if (isPlayerServiceBound()) {
            playerService.jumpForward(minDateTime, maxTimeMinute, secondsToJump);
        }
    }

    public void jumpBackward(int secondsToJump) {
        if (isPlayerServiceBound()) {
            playerService.jumpBackward(secondsToJump);
        }
    }

    public boolean isLiveBroadcastDetailSet() {
        return isPlayerServiceBound() && playerService.isLiveBroadcastDetailSet();
    }

    public void loadLive() {
        if (isPlayerServiceBound()) {
            playerService.loadLive();
        }
    }

    /**
     * UI click events are handed to the service to handle; while unbound they are dropped, so an
     * event arriving before OnServiceConnectedEvent has no effect.
     */
    public void handleTimeLineClick(TimeLineClickEvent timeLineClickEvent) {
        if (isPlayerServiceBound()) {
            playerService.handleTimeLineClick(timeLineClickEvent);
        }
    }

    public void handleTimeLineItemClick(TimeLineItemClickEvent timeLineItemClickEvent) {
        if (isPlayerServiceBound()) {
            playerService.handleTimeLineItemClick(timeLineItemClickEvent);
        }
    }

    public void handleLoadFromLink(BroadcastBase broadcastBase) {
        if (isPlayerServiceBound()) {
            playerService.handleLoadFromLink(broadcastBase);
        }
    }

    public void handleBroadcastClick(BroadcastClickedEvent broadcastClickedEvent) {
        if (isPlayerServiceBound()) {
            playerService.handleBroadcastClick(broadcastClickedEvent);
        }
    }

    public void handleFeaturedClick(FeaturedClickedEvent featuredClickedEvent) {
        if (isPlayerServiceBound()) {
            playerService.handleFeaturedClick(featuredClickedEvent);
        }
    }

    public void loadBroadcastSearch(BroadcastSearch broadcastSearch) {
        if (isPlayerServiceBound()) {
            playerService.loadBroadcastSearch(broadcastSearch);
        }
    }

    public void setCurrentPlayerMode(PlayerMode mode) {
        if (isPlayerServiceBound()) {
            playerService.setCurrentPlayerMode(mode);
        }
    }

    public void reloadCurrentBroadcast() {
        if (isPlayerServiceBound()) {
            playerService.reloadCurrentBroadcast();
        }
    }

    public void stopLoadingLive() {
        if (isPlayerServiceBound()) {
            playerService.stopLoadingLive();
        }
    }

    public void checkStartAutoLiveLoading() {
        if (isPlayerServiceBound()) {
            playerService.checkStartAutoLiveLoading();
        }
    }

    /**
     * Favorite clicks follow the same rule and are dropped silently while no service is bound.
     */
    public void handleFavoriteClick(PlayFavoriteEvent playFavoriteEvent) {
        if (isPlayerServiceBound()) {
            playerService.handleFavoriteClick(playFavoriteEvent);
        }
    }
}
