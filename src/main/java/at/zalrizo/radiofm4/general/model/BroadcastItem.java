/*
 * Represents one entry within a broadcast. On top of the shared broadcast data it adds a type code
 * from BroadcastItemTypes, a performer name, a duration and three mutable flags for playability,
 * playback and favorite. The type predicates compare the code with those constants.
 * BroadcastDetail filters and searches its items with isClickable and hasTitle. It also uses this
 * constructor to make one item covering a whole broadcast.
 */
package at.zalrizo.radiofm4.general.model;

import java.util.List;

import org.joda.time.DateTime;

public class BroadcastItem extends BroadcastBase {
    private String type = "";
    private String interpreter = "";
    /**
     * BroadcastDetail's generated item stores end minus start in milliseconds here, so one hour is
     * 3600000.
     */
    private int duration;

    private boolean onDemandPlayable = false;
    private boolean isPlaying = false;
    private boolean isFavorite = false;

    public BroadcastItem(int id, DateTime startISO, DateTime endISO, String type, int duration,
                         String title, String subtitle, boolean isOnDemand, List<Image> images,
                         int boradcastDay, String programKey, boolean isOnDemandPlayable,
                         boolean isPlaying, boolean isFavorite) {
        // The superclass takes title, subtitle and isOnDemand before the times, in a different
        // order from this constructor. interpreter is not a parameter and stays "".
        super(id, title, subtitle, isOnDemand, startISO, endISO, images, boradcastDay, programKey);
        this.type = type;
        this.duration = duration;
        this.onDemandPlayable = isOnDemandPlayable;
        this.isPlaying = isPlaying;
        this.isFavorite = isFavorite;
    }

    public String getType() {
        return (type == null) ? "" : type;
    }

    public String getInterpreter() {
        return (interpreter == null) ? "" : interpreter;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isContribution() {
        // A promo counts as a contribution, so items of type "PR" or "B" both return true.
        return type.equals(BroadcastItemTypes.CONTRIBUTION) || type.equals(BroadcastItemTypes.PROMO);
    }

    public boolean isNews() {
        return type.equals(BroadcastItemTypes.NEWS);
    }

    public boolean isMusic() {
        return type.equals(BroadcastItemTypes.MUSIC);
    }

    public boolean isClickable() {
        // Needs both a title and the on-demand flag; an on-demand item with an empty title is not
        // clickable.
        return hasTitle() && isOnDemand();
    }

    public boolean hasTitle() {
        return !getTitle().isEmpty();
    }

    /**
     * Subject to be shown in Sharesheet.
     */
    public String getItemSubject() {
        // With an interpreter the subject reads "Interpreter - Title"; otherwise it is the title
        // alone.
        if (interpreter != null && !interpreter.isEmpty()) {
            return interpreter + " - " + getTitle();
        }
        return getTitle();
    }

    public boolean isOnDemandPlayable() {
        return onDemandPlayable;
    }

    public void setOnDemandPlayable(boolean onDemandPlayable) {
        this.onDemandPlayable = onDemandPlayable;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
