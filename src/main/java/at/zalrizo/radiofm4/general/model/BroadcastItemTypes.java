/*
 * Short string codes stored in a BroadcastItem's type field, compared with equals by
 * BroadcastItem's predicates and by BroadcastDetail's filters.
 */
package at.zalrizo.radiofm4.general.model;

/**
 * Possible Types of different BroadcastItems
 */
public class BroadcastItemTypes {
    public static final String PROMO = "PR";
    public static final String CONTRIBUTION = "B";
    public static final String DJSET = "DJ";
    public static final String GENERATED = "AG";
    public static final String MUSIC = "M";
    public static final String NEWS = "N";
    public static final String NO_TITLE = "NO_TITLE";
    public static final String COMMERCIAL = "W";
}
