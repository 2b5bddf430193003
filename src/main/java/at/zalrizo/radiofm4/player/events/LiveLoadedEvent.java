/*
 * Carries a list of BroadcastDetail objects as one event.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;

import java.util.Collections;
import java.util.List;

public class LiveLoadedEvent {
    /**
     * The empty-list default is always overwritten by the constructor, so the getter returns
     * whatever was passed in, null included.
     */
    List<BroadcastDetail> broadcastDetails = Collections.emptyList();

    public LiveLoadedEvent(List<BroadcastDetail> broadcastDetails) {
        this.broadcastDetails = broadcastDetails;
    }

    public List<BroadcastDetail> getBroadcastDetails() {
        return broadcastDetails;
    }
}
