/*
 * Holds one page of search results with its length and total counts. getSearchHits returns an
 * empty list when hits is null, so consumers need no null check.
 */
package at.zalrizo.radiofm4.search.models;

import java.util.Collections;
import java.util.List;

public class SearchResponse {
    private List<Hit> hits = Collections.emptyList();
    private int length;
    private int total;

    public int getLength() {
        return length;
    }

    public int getTotal() {
        return total;
    }

    public List<Hit> getSearchHits() {
        return hits == null ? Collections.<Hit>emptyList() : hits;
    }
}
