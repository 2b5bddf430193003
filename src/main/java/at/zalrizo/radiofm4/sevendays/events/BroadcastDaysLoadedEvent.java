/*
 * Event carrying the loaded broadcast days; SevenDaysFragment stores them, rebuilds the calendar
 * and reapplies the selected broadcast.
 */
package at.zalrizo.radiofm4.sevendays.events;

import at.zalrizo.radiofm4.sevendays.models.BroadcastDay;

import java.util.List;

public class BroadcastDaysLoadedEvent {
    List<BroadcastDay> broadcastDays;

    public BroadcastDaysLoadedEvent(List<BroadcastDay> broadcastDays) {
        this.broadcastDays = broadcastDays;
    }

    public List<BroadcastDay> getBroadcastDays() {
        return broadcastDays;
    }
}
