/*
 * Bus event for a tapped search result.
 */
package at.zalrizo.radiofm4.search.events;

import at.zalrizo.radiofm4.search.models.BroadcastSearch;

public class OnBroadcastSearchClickEvent {

    BroadcastSearch broadcastSearch;

    public OnBroadcastSearchClickEvent(BroadcastSearch broadcastSearch) {
        this.broadcastSearch = broadcastSearch;
    }

    /**
     * Never returns null: a missing value is replaced by a new empty BroadcastSearch on each call.
     */
    public BroadcastSearch getBroadcastSearch() {
        return broadcastSearch == null ? new BroadcastSearch() : broadcastSearch;
    }
}
