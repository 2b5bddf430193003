/*
 * Bus event that carries the hits of a finished search.
 */
package at.zalrizo.radiofm4.search.events;

import at.zalrizo.radiofm4.search.models.Hit;

import java.util.Collections;
import java.util.List;

public class SearchLoadedEvent {

    private List<Hit> hits = Collections.emptyList();

    public SearchLoadedEvent(List<Hit> hits) {
        this.hits = hits;
    }

    /**
     * A null list given to the constructor is reported as empty, so subscribers can call isEmpty
     * directly.
     */
    public List<Hit> getHits() {
        if (hits == null) {
            return Collections.emptyList();
        }
        return hits;
    }
}
