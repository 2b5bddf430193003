/*
 * Event wrapping the error from loading broadcast days; SevenDaysFragment logs its message.
 */
package at.zalrizo.radiofm4.sevendays.events;

public class LoadingBroadcastDaysFailedEvent {
    Throwable throwable;

    public LoadingBroadcastDaysFailedEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
