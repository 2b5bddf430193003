/*
 * Bundles five values for a scroll request: a delay flag, a force flag, a target DateTime, a
 * PlayerMode and whether a current item exists. All five are set once in the constructor and read
 * through getters. Of these, MiniPlayerFragment reads only getScrollTime, and uses it to place its
 * progress bar within the current broadcast.
 */
package at.zalrizo.radiofm4.player.events;

import at.zalrizo.radiofm4.stream.models.PlayerMode;

import org.joda.time.DateTime;

public class ScrollToNeedleEvent {
    private boolean withDelay;
    private boolean forceScroll;
    private DateTime scrollTime;
    private PlayerMode playerMode;
    private boolean hasCurrentItem;

    public ScrollToNeedleEvent(boolean withDelay, boolean forceScroll, DateTime scrollTime, PlayerMode playerMode, boolean hasCurrentItem) {
        this.withDelay = withDelay;
        this.forceScroll = forceScroll;
        this.scrollTime = scrollTime;
        this.playerMode = playerMode;
        this.hasCurrentItem = hasCurrentItem;
    }

    public boolean isWithDelay() {
        return withDelay;
    }

    public boolean isForceScroll() {
        return forceScroll;
    }

    public DateTime getScrollTime() {
        return scrollTime;
    }

    public PlayerMode getPlayerMode() {
        return playerMode;
    }

    public boolean isHasCurrentItem() {
        return hasCurrentItem;
    }
}
