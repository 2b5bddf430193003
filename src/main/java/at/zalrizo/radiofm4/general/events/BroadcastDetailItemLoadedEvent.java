/*
 * Bus event that carries a loaded BroadcastDetail together with the BroadcastItem it belongs to,
 * so subscribers get both in one post.
 */
package at.zalrizo.radiofm4.general.events;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class BroadcastDetailItemLoadedEvent {

    BroadcastDetail broadcastDetail;
    BroadcastItem broadcastItem;

    public BroadcastDetailItemLoadedEvent(BroadcastDetail detail, BroadcastItem item) {
        this.broadcastDetail = detail;
        this.broadcastItem = item;
    }

    public BroadcastDetail getBroadcastDetail() {
        return broadcastDetail;
    }

    public BroadcastItem getBroadcastItem() {
        return broadcastItem;
    }
}
