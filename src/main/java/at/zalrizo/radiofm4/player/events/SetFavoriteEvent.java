/*
 * Carries a BroadcastItem together with a remove flag, so that one event type can express both
 * adding and removing.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class SetFavoriteEvent {

    private BroadcastItem broadcastItem;
    /**
     * Defaults to false, so the one-argument constructor always means add; only the two-argument
     * constructor can set true.
     */
    private boolean remove = false;

    public SetFavoriteEvent(BroadcastItem broadcastItem) {
        this.broadcastItem = broadcastItem;
    }

    public SetFavoriteEvent(BroadcastItem broadcastItem, boolean remove) {
        this.broadcastItem = broadcastItem;
        this.remove = remove;
    }

    public BroadcastItem getBroadcastItem() {
        return broadcastItem;
    }

    public boolean isRemove(){
        return this.remove;
    }
}
