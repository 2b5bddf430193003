// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import at.zalrizo.radiofm4.R

/**
 * The kinds of broadcast items, by the code in [BroadcastItem.type], with their colour resource.
 */
enum class ItemType(val id: String, val color: Int) {
    NEWS("N", R.color.item_n),
    TRAFFIC("NV", R.color.item_n),
    WEATHER("NW", R.color.item_n),
    SPORT("NS", R.color.item_n),
    NEWS_GHOST_DRIVER("NG", R.color.item_n),
    NEWS_CONTRIBUTION("NB", R.color.item_n),
    NEWS_EASY("NE", R.color.item_n),
    MUSIC("M", R.color.item_default),
    MUSIC_LIVE("ML", R.color.item_b),
    CONTRIBUTION("B", R.color.item_b),
    CONTRIBUTION_NEWS("BN", R.color.item_b),
    CONTRIBUTION_LIVE("BL", R.color.item_b),
    COMEDY("BC", R.color.item_b),
    BP("BP", R.color.item_b),
    JOURNAL("JO", R.color.item_b),
    POD("POD", R.color.item_b),
    DJ("DJ", R.color.item_dj),
    PROMO("PR", R.color.item_b),
    COMMERCIAL("AG", R.color.item_w),
    GENERATED("GEN", R.color.item_default)
}
