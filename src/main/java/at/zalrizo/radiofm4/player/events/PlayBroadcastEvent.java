/*
 * Carries a single Joda-Time DateTime that is given at construction and returned unchanged by
 * getPlayFrom.
 */
package at.zalrizo.radiofm4.player.events;

import org.joda.time.DateTime;

public class PlayBroadcastEvent {
    private DateTime playFrom;

    public PlayBroadcastEvent(DateTime playFrom) {
        this.playFrom = playFrom;
    }

    public DateTime getPlayFrom() {
        return playFrom;
    }
}
