package at.zalrizo.radiofm4.gdpr

import org.joda.time.DateTime

/**
 * The user's consent: marketing cookies, the social wall ([SOCIAL_ACTIVATED], [SOCIAL_ONLY_ONCE],
 * [SOCIAL_DEACTIVATED]) and when it was saved.
 */
class GdprSettings {
    var marketingCookies: Boolean = false
    /**
     * Stored in JSON as the plain number, so the three values must keep their numbers.
     */
    var social: Int = SOCIAL_DEACTIVATED
    var savedAt: DateTime? = null

    companion object {
        val SOCIAL_ACTIVATED = 0
        val SOCIAL_ONLY_ONCE = 1
        val SOCIAL_DEACTIVATED = 2
    }
}
