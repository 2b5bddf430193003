/*
 * Opens the settings screen from MainActivity. It checks that the autoplay toggle carries over to
 * the next start, and that each entry starts its screen, activity or system request. Robolectric
 * records started activities, and each nextStartedActivity call takes the next one. Because of
 * that, every assertion sees the intent from the click just before it.
 */
package at.zalrizo.radiofm4.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.CompoundButton
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.gdpr.GdprActivity
import at.zalrizo.radiofm4.push.ui.PushTopicsFragment
import at.zalrizo.radiofm4.settings.fragments.SettingsFragment
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val standIn = StandInRule()


    private fun openSettings(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main ->
        main.findViewById<View>(R.id.settings).performClick()
        waitFor { screen(main) is SettingsFragment && screen(main)!!.view != null }
    }

    @Test
    fun autoplayIsKeptAndTheNextStartPlaysLive() {
        // The toggle is clicked once, and the next activity is built fresh without opening
        // settings.
        openSettings().findViewById<CompoundButton>(R.id.autoPlay).performClick()

        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fresh activity must start playing on its own, in LIVE mode.
        waitFor { next.playerViewModel.playerState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlayerMode.LIVE, next.playerViewModel.currentPlayerMode.value)
    }

    @Test
    fun eachEntryOpensItsScreenOrRequest() {
        val main = openSettings()
        // Reads Didomi's count before the click; the gdpr entry must raise it by exactly one.
        val shown = Didomi.getInstance().preferencesShown
        main.findViewById<View>(R.id.gdpr).performClick()
        assertEquals(shown + 1, Didomi.getInstance().preferencesShown)

        main.findViewById<View>(R.id.gdpr_social).performClick()
        assertEquals(GdprActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // The battery entry starts the system request to ignore battery optimisations.
        main.findViewById<View>(R.id.batteryButton).performClick()
        val battery = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.action)

        main.findViewById<View>(R.id.impressRootLayout).performClick()
        // The imprint entry starts an activity whose data is the imprint_url string parsed as a
        // Uri.
        assertEquals(Uri.parse(main.getString(R.string.imprint_url)), shadowOf(main).nextStartedActivity.data)

        main.findViewById<View>(R.id.notifications).performClick()
        // The notifications entry navigates within the activity, so it is checked by the current
        // screen rather than by a started activity.
        waitFor { screen(main) is PushTopicsFragment }
    }
}
