package at.zalrizo.radiofm4.general.model;

/**
 * Possible Types of different BroadcastStates
 */
public class BroadcastStates {
    /**
     * Single-letter state codes compared as strings.
     */
    public static final String PLAYING = "P";
    public static final String COMPLETED = "C";
    public static final String SCHEDULED = "S";
}
