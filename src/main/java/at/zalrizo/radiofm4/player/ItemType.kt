/*
 * Maps short item-type codes to color resources, so that each kind of broadcast item can be tinted
 * by looking up its code.
 */
package at.zalrizo.radiofm4.player

import at.zalrizo.radiofm4.R

enum class ItemType (val id: String, val color: Int) {
    NEWS("N", R.color.item_n),
    TRAFFIC("NV", R.color.item_n),
    WEATHER("NW", R.color.item_n),
    MUSIC("M", R.color.item_default),
    ARCHIVE("A", R.color.item_default),
    CONTRIBUTION("B", R.color.item_b),
    COMEDY("BC", R.color.item_b),
    BP("BP", R.color.item_b),
    NOISE("G", R.color.item_default),
    JINGLE("J", R.color.item_default),
    OTHER("S", R.color.item_default),
    AD("W", R.color.item_default),
    POD("POD", R.color.item_b),
    SPORT("NS", R.color.item_n),
    DJ("DJ", R.color.item_b),
    MUSIC_LIVE("ML", R.color.item_b),
    NEWS_GHOST_DRIVER("NG", R.color.item_n),
    CONTRIBUTION_NEWS("BN", R.color.item_b),
    NEWS_CONTRIBUTION("NB", R.color.item_n),
    CONTRIBUTION_LIVE("BL", R.color.item_b),
    PROMO("PR", R.color.item_b),
    COMMERCIAL("AG", R.color.item_b),
    DJSET("DJ", R.color.item_b),
    NEWS_EASY("NE", R.color.item_n);
}

/**
 * Returns the color of the first entry, in declaration order, whose id equals the argument. An
 * unknown id makes first throw NoSuchElementException. The code "DJ" matches DJ before DJSET, and
 * both give item_b.
 */
fun getItemColor(id: String): Int {
    return ItemType.values().first { it.id == id }.color
}
