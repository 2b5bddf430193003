/*
 * Plain holder for one day of the schedule: a day number, its date and that day's broadcasts. The
 * epoch and an empty list are the defaults for fields never assigned.
 */
package at.zalrizo.radiofm4.sevendays.models;

import at.zalrizo.radiofm4.general.model.BroadcastBase;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class BroadcastDay {
    int day;
    DateTime dateISO = new DateTime(0L);
    List<BroadcastBase> broadcasts = Collections.emptyList();

    public int getDay() {
        return day;
    }

    public DateTime getDayISO() {
        return dateISO;
    }

    public List<BroadcastBase> getBroadcasts() {
        // A null list comes back as an immutable empty list, so callers can iterate without a null
        // check.
        return broadcasts == null ? Collections.<BroadcastBase>emptyList() : broadcasts;
    }
}
