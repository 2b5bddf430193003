/*
 * Holds the highlighted title and description fragments of a search hit. Both getters return an
 * empty list in place of null, so callers can call isEmpty or iterate directly.
 */
package at.zalrizo.radiofm4.search.models;

import java.util.Collections;
import java.util.List;

public class Highlights {
    private List<String> title = Collections.emptyList();
    private List<String> description = Collections.emptyList();

    public List<String> getTitle() {
        return title == null ? Collections.<String>emptyList() : title;
    }

    public List<String> getDescription() {
        return description == null ? Collections.<String>emptyList() : description;
    }
}
