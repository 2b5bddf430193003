package at.zalrizo.radiofm4.general.model;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BroadcastDetail extends BroadcastBase {

    private String pressRelease = "";
    private String moderator = "";
    private String akm = "";

    private List<BroadcastItem> items = new ArrayList<>();
    private List<Stream> streams = new ArrayList<>();
    private List<Mark> marks = new ArrayList<>();

    public List<BroadcastItem> getBroadcastItems() {
        return items;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public List<BroadcastItem> getItems() {
        return items;
    }

    public List<Mark> getMarks() {
        return marks;
    }

    /**
     * Return Stream corresponding to current time
     * @param currentTime Current time
     * @return current Stream
     */
    public Stream getStream(DateTime currentTime) {
        for (Stream stream : streams) {
            // Start is inclusive and end exclusive, so a time equal to a stream's end matches only
            // a stream starting then.
            if ((stream.getStartISO().isBefore(currentTime) && stream.getEndISO().isAfter(currentTime))
                    || stream.getStartISO().isEqual(currentTime)) {
                return stream;
            }
        }
        return null;
    }

    /**
     * returns first Stream in Array
     */
    public Stream getFirstStream() {
        if (!streams.isEmpty()) {
            return streams.get(0);
        }
        return null;
    }

    /**
     * returns the starting Time of the first Stream in Array
     */
    public DateTime getFirstStreamStartIso() {
        Stream s = getFirstStream();
        if (s != null) {
            return s.getStartISO();
        }
        // Null when there are no streams.
        return null;
    }

    /**
     * returns the latest end Time of all Streams in Array
     */
    public DateTime getLastStreamEndIso() {
        DateTime result = null;
        if (!streams.isEmpty()) {
            for (Stream stream : streams) {
                if (result == null || stream.getEndISO().isAfter(result)) {
                    result = stream.getEndISO();
                }
            }
        }
        // Null when there are no streams.
        return result;
    }

    /**
     * Returns the Stream starting nearest at or after time
     * @param time Reference Time
     * @return nearest Stream
     */
    public Stream getNearestStream(DateTime time) {
        Stream result = null;
        long minmalTimeDifference = Long.MAX_VALUE;
        for (Stream stream : streams) {

            // Positive when the stream starts after time; streams that already started are
            // skipped.
            long calculatedDifference = stream.getStartISO().getMillis() - time.getMillis();

            // Strict less-than keeps the earliest-listed stream on ties.
            if (calculatedDifference >= 0 && calculatedDifference < minmalTimeDifference) {
                minmalTimeDifference = calculatedDifference;
                result = stream;
            }
        }

        return result;
    }

    /**
     * Returns nearest stream preceeding specified Time.
     * @param time Reference Time
     * @return most recent Stream before Reference Time
     */
    public Stream getPreviouseStream(DateTime time) {
        Stream result = null;

        for (Stream stream : streams) {
            // Only streams starting strictly before time count; the latest such start wins.
            if (stream.getStartISO().isBefore(time) && (result == null || stream.getStartISO().isAfter(result.getStartISO())))
                result = stream;
        }
        return result;
    }

    /**
     * Returns a filtered list of BroadcastItems matching various Criteria
     * @return List of BroadcastItems
     */
    public List<BroadcastItem> getContributionItems() {
        List<BroadcastItem> contributions = new ArrayList<>();

        for (BroadcastItem item : items) {
            // Only contribution, DJ set, news and promo items are kept, and only if they have a
            // title.
            if (!item.getType().equals(BroadcastItemTypes.CONTRIBUTION) && !item.getType().equals(BroadcastItemTypes.DJSET)
                    && !item.getType().equals(BroadcastItemTypes.NEWS) && !item.getType().equals(BroadcastItemTypes.PROMO)) {
                continue;
            }

            if (item.hasTitle()) {
                contributions.add(item);
            }
        }
        return contributions;
    }

    /**
     * Returns Mark containing first In-Mark of the Broadcast
     * @return First In Mark
     */
    public Mark getFirstInMark() {
        for (Mark mark : marks) {
            if (mark.getType().equals("in")) {
                return mark;
            }
        }
        return null;
    }

    /**
     * Checks if a Certain DateTime is after the last Mark Out of the Broadcast.
     * @param currentTime Time to check
     * @return True if time is after last Mark Out
     */
    public boolean isAfterLastMarkOut(DateTime currentTime) {
        Mark latestMarkOut = null;
        for (Mark mark : marks) {
            // Only out marks count; a later one replaces the one found before.
            if (!(mark.isOut() && (latestMarkOut == null || mark.getTimestampISO().isAfter(latestMarkOut.getTimestampISO()))))
                continue;

            latestMarkOut = mark;
        }

        // True at or after that mark's time; false when there is no out mark.
        return latestMarkOut != null && (currentTime.isAfter(latestMarkOut.getTimestampISO()) || currentTime.isEqual(latestMarkOut.getTimestampISO()));
    }

    /**
     * returns newest Item by Time
     * @param currentTime reference time is used to identify item
     * @return BroadcastItem
     */
    public BroadcastItem getBroadcastItemByTime(DateTime currentTime) {
        BroadcastItem result = null;
        for (BroadcastItem item : items) {
            // Both start and end are inclusive; among overlapping items the one with the latest
            // start wins.
            if (!(((item.getStartISO().isBefore(currentTime) && item.getEndISO().isAfter(currentTime)) || item.getStartISO().isEqual(currentTime) || item.getEndISO().isEqual(currentTime))
                    && (result == null || item.getStartISO().isAfter(result.getStartISO()))))
                continue;

            result = item;
        }
        return result;
    }

    /**
     * Returns next clickable BroadcastItem after time
     * @param currentTime reference Time
     * @return next BroadcastItem
     */
    public BroadcastItem getNearestNextBroadcastItemByTime(DateTime currentTime) {
        BroadcastItem result = null;
        for (BroadcastItem item : items) {
            // Strictly after currentTime; earliest start among clickable items wins.
            if (!(item.getStartISO().isAfter(currentTime) && (result == null || item.getStartISO().isBefore(result.getStartISO())) && item.isClickable()))
                continue;

            result = item;
        }
        return result;
    }

    /**
     * Returns the current BroadcastItem if it started more than 2 seconds before currentTime,
     * otherwise the latest clickable BroadcastItem starting before currentTime.
     * @param currentTime reference time
     * @return BroadcastItem
     */
    public BroadcastItem getNearestPreviousBroadcastItemByTime(DateTime currentTime) {
        BroadcastItem result = getBroadcastItemByTime(currentTime);

        if (result != null) {
            // Within the first 2 seconds of the current item, e.g. at start+1s, it falls through
            // to the previous clickable item instead.
            if (currentTime.isAfter(result.getStartISO().plusSeconds(2))) {
                return result;
            }
        }

        result = null;
        for (BroadcastItem item : items) {
            if (!(item.getStartISO().isBefore(currentTime) && (result == null || item.getStartISO().isAfter(result.getStartISO())) && item.isClickable()))
                continue;

            result = item;
        }
        return result;
    }

    /**
     * Returns the first Mark Out after current Time
     * @param currentTime reference time
     * @return Mark
     */
    public Mark getNextMarkOut(DateTime currentTime) {
        for (Mark mark : marks) {
            // Skips marks that are not out marks or whose time is not strictly after currentTime;
            // returns the first match in list order.
            if (!mark.isOut() || !currentTime.isBefore(mark.getTimestampISO())) {
                continue;
            }
            return mark;
        }
        return null;
    }

    /**
     * Returns the first Mark In after current Time
     * @param currentTime reference time
     * @return Mark
     */
    public Mark getNextMarkIn(DateTime currentTime) {
        for (Mark mark : marks) {
            if (mark.isIn() && mark.getTimestampISO().isAfter(currentTime)) {
                return mark;
            }
        }
        return null;
    }

    /**
     * Checks if a Out Mark followed by an In Mark is present at current Time
     * @param currentTime reference time
     * @return DateTime of the following In Mark, or null
     */
    public DateTime checkMarksOut(DateTime currentTime) {
        for (int i = 0; i < marks.size(); i++) {
            Mark mark = marks.get(i);

            if (!mark.isOut() || i + 1 >= marks.size()) {
                continue;
            }

            Mark nextMark = marks.get(i + 1);
            DateTime markTime = mark.getTimestampISO();
            // Matches within an open window of one second either side of the out mark, and only
            // when the next mark in the list is an in mark.
            if (nextMark.isIn() && (currentTime.isAfter(markTime.minusSeconds(1)) && currentTime.isBefore(markTime.plusSeconds(1)))) {
                return nextMark.getTimestampISO();
            }
        }

        return null;
    }

    public BroadcastItem getItemById(int id) {
        for (BroadcastItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    public String getPressRelease() {
        // Unlike getSubtitle, a null pressRelease throws here.
        return removeHTMLTags(pressRelease);
    }

    public String getModerator() {
        return moderator;
    }

    public String getAkm() {
        return akm;
    }

    public DateTime getStreamsStartDate() {
        if (!getStreams().isEmpty()) {
            DateTime startDate = null;
            for (Stream stream : getStreams()) {
                if (startDate == null || stream.getStartISO().isBefore(startDate)) {
                    startDate = stream.getStartISO();
                }
            }
            return startDate;
        } else {
            // Falls back to the broadcast's own start time when there are no streams.
            return getStartISO();
        }
    }

    public DateTime getStreamsEndDate() {
        if (!getStreams().isEmpty()) {
            DateTime endDate = null;
            for (Stream stream : getStreams()) {
                if (endDate == null || stream.getEndISO().isAfter(endDate)) {
                    endDate = stream.getEndISO();
                }
            }
            return endDate;
        } else {
            // Falls back to the broadcast's own end time when there are no streams.
            return getEndISO();
        }
    }

    /**
     * Generates a BroadcastItem covering the whole Broadcast
     */
    public BroadcastItem createItemFromBroadcastDetail(boolean isFavorite) {
        // The duration is end minus start in milliseconds, e.g. 3600000 for one hour.
        return new BroadcastItem(getId(), getStreamsStartDate(), getStreamsEndDate(), BroadcastItemTypes.GENERATED,
                (int) (getStreamsEndDate().getMillis() - getStreamsStartDate().getMillis()),
                getTitle(), getSubtitle(), true, getImages(),
                getBroadcastDay(), getProgramKey(), true, true, isFavorite);
    }

}
