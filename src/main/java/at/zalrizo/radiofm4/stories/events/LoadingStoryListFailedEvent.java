/*
 * Carries the Throwable of a failed story list load; the fragment logs its message.
 */
package at.zalrizo.radiofm4.stories.events;

public class LoadingStoryListFailedEvent {

    Throwable error;

    public LoadingStoryListFailedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
