/*
 * Bus event for a failed search request. The cancel flag lets subscribers tell intentional cancels
 * apart from real errors, as SearchFragment does.
 */
package at.zalrizo.radiofm4.search.events;

public class LoadingSearchFailedEvent {

    Throwable error;
    boolean isManuallyCanceled;

    public LoadingSearchFailedEvent(Throwable error, boolean isManuallyCanceled) {
        this.error = error;
        this.isManuallyCanceled = isManuallyCanceled;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isManuallyCanceled() {
        return isManuallyCanceled;
    }
}
