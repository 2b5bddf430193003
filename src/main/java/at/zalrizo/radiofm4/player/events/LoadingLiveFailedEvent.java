/*
 * Wraps the Throwable of a failed load in one event object, which is returned unchanged by
 * getError.
 */
package at.zalrizo.radiofm4.player.events;

public class LoadingLiveFailedEvent {
    Throwable error;

    public LoadingLiveFailedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
