/*
 * Marker event with no payload; SevenDaysFragment switches to the featured list on receiving it.
 */
package at.zalrizo.radiofm4.sevendays.events;

public class OnFeaturedClickedEvent {


    public OnFeaturedClickedEvent() {

    }
}
