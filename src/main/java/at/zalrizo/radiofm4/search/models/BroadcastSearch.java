/*
 * Holds one search result as plain fields that Parceler and the parcel wrapper read and write
 * directly, with getters for the views. Strings start empty and startISO starts at the epoch, and
 * the getters for broadcast and startISO substitute a new default object on each call when the
 * field is null.
 */
package at.zalrizo.radiofm4.search.models;

import at.zalrizo.radiofm4.general.model.BroadcastBase;

import org.joda.time.DateTime;
import org.parceler.Parcel;

@Parcel
public class BroadcastSearch {
    public static final String ENTITY_BROADCAST_ITEM = "BroadcastItem";
    public static final String ENTITY_BROADCAST = "Broadcast";
    BroadcastBase broadcast;
    int broadcastDay;
    int id;
    boolean isOnDemand;
    String entity = "";
    String title = "";
    String subtitle = "";
    String interpreter = "";
    String type = "";
    String state = "";
    /**
     * new DateTime(0) is the Unix epoch, which stands in for no start time.
     */
    DateTime startISO = new DateTime(0);
    String programKey = "";

    public BroadcastBase getBroadcast() {
        // When unset, returns a fresh empty BroadcastBase so callers can chain getTitle, but that
        // object is not stored back.
        return broadcast == null ? new BroadcastBase() : broadcast;
    }

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getInterpreter() {
        return interpreter;
    }

    public String getEntity() {
        return entity;
    }

    public String getTitle() {
        return title;
    }

    public DateTime getStartISO() {
        return startISO == null ? new DateTime(0) : startISO;
    }

    public boolean hasSubtitle() {
        // Only the exact empty string counts as no subtitle, so a null subtitle gives true.
        return !"".equals(subtitle);
    }

    public String getType() {
        return type;
    }

    public int getBroadcastDay() {
        return broadcastDay;
    }

    public boolean isOnDemand() {
        return isOnDemand;
    }

    public String getProgramKey() {
        return programKey;
    }
}
