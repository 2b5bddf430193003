/*
 * Carries whether playback is live plus an autoPlay flag; the one-argument constructor leaves
 * autoPlay at its default of true, while DetailFragment reads only isLive.
 */
package at.zalrizo.radiofm4.detail.events;

public class ToggleLiveButtonEvent {
    
    boolean isLive;
    boolean autoPlay = true;
    
    public ToggleLiveButtonEvent(boolean isLive) {
        this.isLive = isLive;
    }
    
    public ToggleLiveButtonEvent(boolean isLive, boolean autoPlay) {
        this.isLive = isLive;
        this.autoPlay = autoPlay;
    }
    
    public boolean isLive() {
        return isLive;
    }
    
    public boolean isAutoPlay() {
        return autoPlay;
    }
}
