/*
 * Event wrapping the error raised when loading featured entries fails.
 */
package at.zalrizo.radiofm4.sevendays.events;

public class LoadingFeaturedFailedEvent {
    Throwable throwable;

    public LoadingFeaturedFailedEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
