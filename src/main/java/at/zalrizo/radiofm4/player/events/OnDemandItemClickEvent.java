/*
 * Carries one BroadcastItem, which is fixed at construction because the field is private and has
 * no setter.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class OnDemandItemClickEvent {
    private BroadcastItem item;

    public OnDemandItemClickEvent(BroadcastItem item) {
        this.item = item;
    }

    public BroadcastItem getItem() {
        return item;
    }
}
