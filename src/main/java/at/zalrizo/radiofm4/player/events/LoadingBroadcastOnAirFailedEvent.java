/*
 * Carries the Throwable from a failed load so that a receiver can inspect or report it.
 */
package at.zalrizo.radiofm4.player.events;

public class LoadingBroadcastOnAirFailedEvent {
    Throwable error;

    public LoadingBroadcastOnAirFailedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
