/*
 * Bus event that carries a loaded BroadcastDetail, the time to start playback from and a flag for
 * stream playback.
 */
package at.zalrizo.radiofm4.general.events;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;

import org.joda.time.DateTime;

public class BroadcastDetailOffsetLoadedEvent {

    private BroadcastDetail broadcastDetail;
    /**
     * The moment inside the broadcast where playback should begin.
     */
    private DateTime playFrom;
    /**
     * Tells subscribers whether to play the live stream rather than the broadcast.
     */
    private boolean playStream;

    public BroadcastDetailOffsetLoadedEvent(BroadcastDetail broadcastDetail,
                                            DateTime playFrom, boolean playStream) {
        this.broadcastDetail = broadcastDetail;
        this.playFrom = playFrom;
        this.playStream = playStream;
    }

    public BroadcastDetail getBroadcastDetail() {
        return broadcastDetail;
    }

    public DateTime getPlayFrom() {
        return playFrom;
    }

    public boolean isPlayStream() {
        return playStream;
    }
}
