/*
 * Playback operations and queries that AudioServiceConnection implements by forwarding each one to
 * the bound PlayerService, with fallback values while no service is bound.
 */
package at.zalrizo.radiofm4.stream.services;

import at.zalrizo.radiofm4.stream.models.CurrentSong;
import at.zalrizo.radiofm4.stream.models.PlayList;
import at.zalrizo.radiofm4.stream.models.PlayerMode;
import at.zalrizo.radiofm4.stream.models.State;
import at.zalrizo.radiofm4.stream.models.StreamInfo;

public interface Controls {

    /**
     * Positions and durations are longs; the connection returns 0 for both while unbound.
     */
    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    boolean canSeek();

    boolean hasNext();

    boolean hasPrevious();

    int getBufferPercentage();

    void setPlayList(PlayList playList);

    void start();

    void pause();

    void stop();

    void seekTo(long pos);

    void setVolume(float vol);

    void next();

    void previous();

    void triggerGetCurrentStateEvent();

    State getCurrentState();

    StreamInfo getCurrentStreamInfo();

    PlayerMode getPlayerMode();

    CurrentSong getCurrentSong();
}
