/*
 * Posted when the moment share button is tapped, carrying the cached broadcast detail and the
 * timeline time captured when the share overlay opened; the fragment checks neither for null
 * before posting.
 */
package at.zalrizo.radiofm4.detail.events;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;

import org.joda.time.DateTime;

public class ShareMomentClickedEvent {
    
    private BroadcastDetail broadcastDetail;
    private DateTime dateTime;
    
    public ShareMomentClickedEvent(BroadcastDetail broadcastDetail, DateTime dateTime) {
        this.broadcastDetail = broadcastDetail;
        this.dateTime = dateTime;
    }
    
    public BroadcastDetail getBroadcastDetail() {
        return broadcastDetail;
    }
    
    public DateTime getDateTime() {
        return dateTime;
    }
}
