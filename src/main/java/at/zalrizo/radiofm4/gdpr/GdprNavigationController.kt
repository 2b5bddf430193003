package at.zalrizo.radiofm4.gdpr

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import at.zalrizo.radiofm4.R

/**
 * Moves between the consent screens in the container of [GdprActivity]; each step but the first
 * can be gone back from.
 */
class GdprNavigationController(private val activity: FragmentActivity) {

    /**
     * Not added to the back stack, so this is the screen the later steps return to.
     */
    fun navigateToSocialOverview() {
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, GdprOverviewFragment()).commit()
    }

    fun navigateToSocialMedia() = show(GdprSocialMediaFragment.create())

    fun navigateToCookiesOverview() = show(GdprCookiesOverviewFragment())

    fun navigateToCookies() = show(GdprCookieFragment.create())

    /**
     * Shows the page at [url]; null shows the privacy statement.
     */
    fun navigateToReadGdpr(url: String?) = show(GdprReadFragment.create(url ?: activity.getString(R.string.gdpr_url)))

    private fun show(fragment: Fragment) {
        // Back pops to the previous screen. commit runs later, not at once.
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }
}
