/*
 * Carries the timeline time that DetailFragment shows on its moment share button; a null time
 * leaves that button's previous text unchanged.
 */
package at.zalrizo.radiofm4.detail.events;

import org.joda.time.DateTime;

public class OpenShareEvent {
    
    private DateTime currentTimelineTime;
    
    public OpenShareEvent(DateTime currentTimelineTime) {
        this.currentTimelineTime = currentTimelineTime;
    }
    
    public DateTime getCurrentTimelineTime() {
        return currentTimelineTime;
    }
}
