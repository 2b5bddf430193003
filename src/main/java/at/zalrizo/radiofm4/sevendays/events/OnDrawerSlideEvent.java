/*
 * Event carrying the drawer's slide offset during a slide.
 */
package at.zalrizo.radiofm4.sevendays.events;

public class OnDrawerSlideEvent {
    float slideOffset;

    public OnDrawerSlideEvent(float slideOffset) {
        this.slideOffset = slideOffset;
    }

    public float getSlideOffset() {
        return slideOffset;
    }
}
