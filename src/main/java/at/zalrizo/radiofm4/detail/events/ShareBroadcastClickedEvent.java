/*
 * Posted by DetailFragment when the broadcast share button is tapped, carrying the broadcast
 * detail it cached from the latest song update.
 */
package at.zalrizo.radiofm4.detail.events;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;

public class ShareBroadcastClickedEvent {
    
    private BroadcastDetail broadcastDetail;
    
    public ShareBroadcastClickedEvent(BroadcastDetail broadcastDetail) {
        this.broadcastDetail = broadcastDetail;
    }
    
    public BroadcastDetail getBroadcastDetail() {
        return broadcastDetail;
    }
}
