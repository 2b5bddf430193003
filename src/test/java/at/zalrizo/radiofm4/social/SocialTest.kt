/*
 * Checks the social tab's consent gate and its wall. openSocial selects the tab and waits for a
 * resumed SocialFragment. consent builds GdprActivity from the intent the tab started, picks a
 * choice and saves. Each test then pauses and resumes the same controller so the tab picks up the
 * saved consent. The wall is read from the contentText of bound rows, and the last test parses a
 * feed date with provideGsonFlipside.
 */
package at.zalrizo.radiofm4.social

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.di.provideGsonFlipside
import at.zalrizo.radiofm4.gdpr.GdprActivity
import at.zalrizo.radiofm4.gdpr.GdprRepository
import at.zalrizo.radiofm4.gdpr.GdprSettings
import at.zalrizo.radiofm4.social.fragments.SocialFragment
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/**
 * The h1600dp height gives the list room to lay out all four posts, which matters because wallRows
 * only sees bound rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SocialTest {

    @get:Rule
    val standIn = StandInRule()


    /**
     * Takes the controller instead of building one, so that the caller can pause and resume the
     * same activity after consent.
     */
    private fun openSocial(controller: ActivityController<MainActivity>): MainActivity = controller.get().also { main ->
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.social_dest
        waitFor { screen(main) is SocialFragment && screen(main)!!.isResumed }
    }

    /** The consent screens that the social tab opened: chooses [choice] for social media and saves. */
    private fun consent(main: MainActivity, choice: Int) {
        // This call consumes nextStartedActivity, so later checks only see activities started
        // after consent.
        val gdpr = Robolectric.buildActivity(GdprActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        gdpr.findViewById<View>(R.id.gdpr_social).performClick()
        waitFor { gdpr.findViewById<View>(R.id.gdpr_radio_group) != null }
        gdpr.findViewById<RadioButton>(choice).performClick()
        gdpr.findViewById<View>(R.id.saveButton).performClick()
        // Saving must finish GdprActivity.
        assert(gdpr.isFinishing)
    }

    private fun wallRows(main: MainActivity): List<View> {
        val list = screen(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun wallTexts(main: MainActivity): List<String> =
        wallRows(main).mapNotNull { it.findViewById<TextView>(R.id.contentText)?.text?.toString() }

    @Test
    fun activatingSocialMediaShowsTheWallNewestFirst() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = openSocial(controller)
        // Before any consent the tab shows its error container.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.error_container).visibility)

        consent(main, R.id.activated)
        // Pausing and resuming the same activity lets the tab pick up the saved consent.
        controller.pause().resume()
        waitFor { wallTexts(main).size == 4 }
        // Newest post first; a line break separates the lines of a post's text.
        assertEquals(
            listOf("Tonight\nThe Glaciers live at 21:00 @glaciers", "New story\nAnna Fluss releases a new album\nRead it", "Backstage with #livesession", "Hear the session again"),
            wallTexts(main)
        )

        // A post without link or media opens nothing; a player link that names no day plays nothing.
        wallRows(main)[0].performClick()
        wallRows(main)[3].performClick()
        // Neither click started an activity, and the player stayed in LIVE mode.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(PlayerMode.LIVE, main.playerViewModel.currentPlayerMode.value)
    }

    @Test
    fun onlyOnceHoldsUntilTheNextStartAndDeactivatingHidesTheWall() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = openSocial(controller)
        consent(main, R.id.only_once)
        controller.pause().resume()
        waitFor { wallTexts(main).isNotEmpty() }

        // On a second, fresh activity, only-once consent no longer holds. The tab shows the error
        // again and starts GdprActivity to ask for consent.
        val next = openSocial(Robolectric.buildActivity(MainActivity::class.java).setup())
        assertEquals(View.VISIBLE, next.findViewById<View>(R.id.error_container).visibility)
        assertEquals(GdprActivity::class.java.name, shadowOf(next).nextStartedActivity.component?.className)

        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        val third = openSocial(again)
        consent(third, R.id.deactivated)
        again.pause().resume()
        // The repository resolved from Koin stores the deactivated choice.
        assertEquals(GdprSettings.SOCIAL_DEACTIVATED, get<GdprRepository>(GdprRepository::class.java).settings.social)
        // Once social media is deactivated, no consent screen is started. The wall's swipe_refresh
        // is gone and only the error container shows.
        assertNull(shadowOf(third).nextStartedActivity)
        assertEquals(View.GONE, third.findViewById<View>(R.id.swipe_refresh).visibility)
        assertEquals(View.VISIBLE, third.findViewById<View>(R.id.error_container).visibility)
    }

    @Test
    fun feedDatesAreReadInTheirZone() {
        // The +0100 offset is applied when parsing: 14:00 at +01:00 is 13:00 UTC.
        val time = provideGsonFlipside().fromJson("\"Tue, 05 Mar 2024 14:00:00 +0100\"", DateTime::class.java)
        assertEquals(DateTime(2024, 3, 5, 13, 0, DateTimeZone.UTC).millis, time.millis)
    }
}
