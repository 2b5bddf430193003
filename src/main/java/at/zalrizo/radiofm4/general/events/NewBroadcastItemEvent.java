/*
 * Bus event that carries a newly received BroadcastItem to subscribers.
 */
package at.zalrizo.radiofm4.general.events;

import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class NewBroadcastItemEvent {

    BroadcastItem item;

    public NewBroadcastItemEvent(BroadcastItem item) {
        this.item = item;
    }

    public BroadcastItem getItem() {
        return item;
    }
}
