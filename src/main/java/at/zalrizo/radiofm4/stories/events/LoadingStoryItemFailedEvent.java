/*
 * Carries the Throwable of a failed single-story load to whoever handles the event.
 */
package at.zalrizo.radiofm4.stories.events;

public class LoadingStoryItemFailedEvent {

    Throwable error;

    public LoadingStoryItemFailedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
