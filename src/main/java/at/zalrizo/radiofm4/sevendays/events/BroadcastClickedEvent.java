/*
 * Event carrying the clicked broadcast; SevenDaysFragment selects the broadcast with the same id.
 */
package at.zalrizo.radiofm4.sevendays.events;

import at.zalrizo.radiofm4.general.model.BroadcastBase;

public class BroadcastClickedEvent {
    BroadcastBase broadcast;

    public BroadcastClickedEvent(BroadcastBase broadcast) {
        this.broadcast = broadcast;
    }

    public BroadcastBase getBroadcast() {
        return broadcast;
    }
}
