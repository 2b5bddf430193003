/*
 * Event carrying the clicked featured entry; SevenDaysFragment selects the broadcast with that
 * entry's id.
 */
package at.zalrizo.radiofm4.sevendays.events;

import at.zalrizo.radiofm4.sevendays.models.Featured;

public class FeaturedClickedEvent {
    Featured featured;

    public FeaturedClickedEvent(Featured featured) {
        this.featured = featured;
    }

    public Featured getFeatured() {
        return featured;
    }
}
