/*
 * Posted by DetailFragment when the element share button is tapped, carrying the cached broadcast
 * detail and the item playing with it; the fragment posts it only when both are non-null.
 */
package at.zalrizo.radiofm4.detail.events;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;

public class ShareElementClickedEvent {
    
    private BroadcastDetail broadcastDetail;
    private BroadcastItem item;
    
    public ShareElementClickedEvent(BroadcastDetail broadcastDetail, BroadcastItem item) {
        this.broadcastDetail = broadcastDetail;
        this.item = item;
    }
    
    public BroadcastDetail getBroadcastDetail() {
        return broadcastDetail;
    }
    
    public BroadcastItem getItem() {
        return item;
    }
}
