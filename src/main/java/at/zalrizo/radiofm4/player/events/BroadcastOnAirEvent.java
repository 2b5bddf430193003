/*
 * Wraps one BroadcastOnAirResponse in a single event object; the getter returns the same instance
 * that was passed to the constructor.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.player.models.BroadcastOnAirResponse;

public class BroadcastOnAirEvent {
    BroadcastOnAirResponse broadcastResponse;

    public BroadcastOnAirEvent(BroadcastOnAirResponse broadcastResponse) {
        this.broadcastResponse = broadcastResponse;
    }

    public BroadcastOnAirResponse getBroadcastOnAirResponse() {
        return broadcastResponse;
    }
}
