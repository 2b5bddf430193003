/*
 * Event carrying the loaded featured entries, which SevenDaysFragment keeps and shows while the
 * featured item is selected.
 */
package at.zalrizo.radiofm4.sevendays.events;

import at.zalrizo.radiofm4.sevendays.models.Featured;

import java.util.List;

public class FeaturedLoadedEvent {
    List<Featured> featured;

    public FeaturedLoadedEvent(List<Featured> featured) {
        this.featured = featured;
    }

    public List<Featured> getFeatured() {
        return featured;
    }
}
