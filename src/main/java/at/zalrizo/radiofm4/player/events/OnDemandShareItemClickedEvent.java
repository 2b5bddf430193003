/*
 * Wraps one BroadcastItem in an event object; it is set only in the constructor and read back
 * through getBroadcastItem.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class OnDemandShareItemClickedEvent {
    private BroadcastItem broadcastItem;

    public OnDemandShareItemClickedEvent(BroadcastItem broadcastItem) {
        this.broadcastItem = broadcastItem;
    }

    public BroadcastItem getBroadcastItem() {
        return broadcastItem;
    }
}
