/*
 * Bus event that carries a BroadcastDetail once it has been loaded.
 */
package at.zalrizo.radiofm4.general.events;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;

public class BroadcastDetailLoadedEvent {

    BroadcastDetail broadcastDetail;

    public BroadcastDetailLoadedEvent(BroadcastDetail detail) {
        this.broadcastDetail = detail;
    }

    public BroadcastDetail getBroadcastDetail() {
        return broadcastDetail;
    }
}
