/*
 * Bus event that carries the BroadcastSearch to load, holding the value exactly as given,
 * including null.
 */
package at.zalrizo.radiofm4.search.events;

import at.zalrizo.radiofm4.search.models.BroadcastSearch;

public class LoadBroadcastSearchEvent {

    private BroadcastSearch broadcastSearch;

    public LoadBroadcastSearchEvent(BroadcastSearch broadcastSearch) {
        this.broadcastSearch = broadcastSearch;
    }

    public BroadcastSearch getBroadcastSearch() {
        return broadcastSearch;
    }
}
