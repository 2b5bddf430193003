/*
 * Holds the data that broadcasts and their items share: id, program key, texts, start, end and
 * display times, images, a day number and a selection flag, all marked for Parceler. Every string,
 * start/end time and image getter turns a null field into "", the epoch or an empty list, so
 * callers do not need null checks. The image getters choose from the images list, and the two
 * formatting helpers build display text with Joda-Time.
 */
package at.zalrizo.radiofm4.general.model;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.parceler.Parcel;

/**
 * Base Class for all Broadcasts
 */
@Parcel
public class BroadcastBase {
    /**
     * Appended to every share subject built by getBroadcastSubject.
     */
    final static String SUBJECT_POSTFIX = " | Radio FM4";
    final static String FALLBACK_IMAGE = "imgcov-fallback";

    int id;
    String programKey = "";
    String title = "";
    String subtitle = "";
    String description = "";
    boolean isOnDemand;
    /**
     * new DateTime(0) is the epoch instant, used as the "no time" default.
     */
    DateTime startISO = new DateTime(0);
    DateTime endISO = new DateTime(0);
    DateTime niceTimeISO = new DateTime(0);
    List<Image> images = Collections.emptyList();
    boolean selected = false;
    /**
     * Read by getBroadcastTitleDate as eight digits giving year, month and day.
     */
    int broadcastDay;
    String programTitle = "";

    /**
     *  Dummy used in serialization
     */
    public BroadcastBase() {
    }

    /**
     * Used to create BroadcastItems
     */
    public BroadcastBase(int id, String title, String subtitle, boolean isOnDemand, DateTime startISO, DateTime endISO,
                         List<Image> images, int broadcastDay, String programKey) {
        // description, niceTimeISO and programTitle keep their defaults here.
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.isOnDemand = isOnDemand;
        this.startISO = startISO;
        this.endISO = endISO;
        this.images = images;
        this.broadcastDay = broadcastDay;
        this.programKey = programKey;
    }

    /**
     * All other fields keep their defaults.
     */
    public BroadcastBase(int broadcastDay, String programKey, DateTime startISO) {
        this.broadcastDay = broadcastDay;
        this.programKey = programKey;
        this.startISO = startISO;
    }

    public int getId() {
        return id;
    }

    public int getBroadcastDay() {
        return broadcastDay;
    }

    public String getProgramKey() {
        return (programKey == null) ? "" : programKey;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    /**
     * Removes all Tags from String
     */
    public String getSubtitle() {
        return (subtitle == null) ? "" : removeHTMLTags(subtitle);
    }

    public String getDescription() {
        return (description == null) ? "" : description;
    }

    public boolean isOnDemand() {
        return isOnDemand;
    }

    public DateTime getStartISO() {
        // A null field yields a new epoch DateTime on each call.
        return (startISO == null) ? new DateTime(0) : startISO;
    }

    public DateTime getEndISO() {
        return (endISO == null) ? new DateTime(0) : endISO;
    }

    /**
     * Unlike the start and end getters, this one has no fallback and returns the field as it is,
     * including null.
     */
    public DateTime getNiceTimeISO() {
        return niceTimeISO;
    }

    public List<Image> getImages() {
        return (images == null) ? Collections.<Image>emptyList() : images;
    }

    public String getCopyright() {
        if (!getImages().isEmpty()) {
            return getImages().get(0).getCopyright();
        }
        return "";
    }

    /**
     * Picks an image in this order: an "imgcov" image, then an "imgred" image, then the first
     * image. The loops do not stop at a match, so the last match wins. For categories [imgred,
     * imgcov, imgcov] the third image is chosen.
     */
    public String getImageUrl() {
        List<Image> mImages = getImages();
        if (!mImages.isEmpty()) {
            Image imageCov = null;
            for (Image image : mImages) {
                if (image.category.equals("imgcov"))
                    imageCov = image;
            }

            if (imageCov == null) {
                for (Image image : mImages) {
                    if (image.category.equals("imgred")) {
                        imageCov = image;
                    }
                }
            }

            if (imageCov == null) {
                imageCov = mImages.get(0);
            }

            return imageCov.getImagePath();
        }
        return "";
    }

    public String getImageHash() {
        if (!getImages().isEmpty()) {
            // The hash comes from the first image and is turned into text.
            return String.valueOf(getImages().get(0).getImageHash());
        }
        return "";
    }

    /**
     * Checks if Broadcast has an Image attached that can be displayed.
     */
    public boolean hasImage() {
        // True only when the image chosen by getImageUrl has a non-empty path, not merely when
        // images exist.
        return !getImageUrl().isEmpty();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    String removeHTMLTags(String s) {
        // Strips anything between '<' and the next '>', e.g. "<b>Hi</b>" becomes "Hi"; entities
        // like &amp; are left as is.
        String p = "<[^>]+>";
        return s.replaceAll(p, "");
    }

    /**
     * Subject to be shown in Sharesheet.
     */
    public String getBroadcastSubject() {
        // Uses the title field directly. A start on day 5 of month 3 formats as "5.3.", giving
        // "Title, 5.3. | Radio FM4".
        return title + ", " + getStartISO().toString("d.M.") + SUBJECT_POSTFIX;
    }

    public String getBroadcastTitleDate() {
        // The digits are parsed as yyyyMMdd and reformatted as "dd.MM.". A value that does not
        // form a valid date makes Joda-Time throw IllegalArgumentException.
        return DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(String.valueOf(broadcastDay)).toString("dd.MM.");
    }
}
