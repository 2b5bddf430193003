/*
 * Event carrying the search result the user picked.
 */
package at.zalrizo.radiofm4.sevendays.events;

import at.zalrizo.radiofm4.search.models.BroadcastSearch;

public class OnSearchClickEvent {
    BroadcastSearch broadcastSearch;

    public OnSearchClickEvent(BroadcastSearch broadcastSearch) {
        this.broadcastSearch = broadcastSearch;
    }

    /**
     * Never returns null: when no search was given, each call returns a new empty BroadcastSearch.
     */
    public BroadcastSearch getBroadcastSearch() {
        return broadcastSearch == null ? new BroadcastSearch() : broadcastSearch;
    }
}
