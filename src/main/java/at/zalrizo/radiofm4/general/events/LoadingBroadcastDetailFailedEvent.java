/*
 * Bus event that reports a failed broadcast detail load with its Throwable.
 */
package at.zalrizo.radiofm4.general.events;

public class LoadingBroadcastDetailFailedEvent {

    Throwable throwable;

    public LoadingBroadcastDetailFailedEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
