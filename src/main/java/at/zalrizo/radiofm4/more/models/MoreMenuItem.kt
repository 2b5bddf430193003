/*
 * Describes one entry of the More menu. fullRow picks a full-width row instead of a grid cell, and
 * type is matched against the TYPE_ constants below.
 */
package at.zalrizo.radiofm4.more.models

data class MoreMenuItem(
    val fullRow: Boolean,
    val type: String,
    val title: String,
    val iconResId: Int?
)

const val TYPE_PODCASTS = "TYPE_PODCASTS"
const val TYPE_TRAFFIC = "TYPE_TRAFFIC"
const val TYPE_FAVORITES = "TYPE_FAVORITES"
const val TYPE_MESSAGE = "TYPE_MESSAGE"
const val TYPE_ABOUT = "TYPE_ABOUT"
const val TYPE_RATE_US = "TYPE_RATE_US"
const val TYPE_GDPR = "TYPE_GDPR"
const val TYPE_PUSH = "TYPE_PUSH"
const val TYPE_ALARM_CLOCK = "TYPE_ALARM_CLOCK"
const val TYPE_SLEEP_TIMER = "TYPE_SLEEP_TIMER"
