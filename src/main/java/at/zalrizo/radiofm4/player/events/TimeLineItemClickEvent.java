/*
 * Carries the BroadcastItem for a click; the field is private and set only by the constructor.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class TimeLineItemClickEvent {
    private BroadcastItem item;

    public TimeLineItemClickEvent(BroadcastItem item) {
        this.item = item;
    }

    public BroadcastItem getItem() {
        return item;
    }
}
