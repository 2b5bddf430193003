/*
 * Walks MainActivity from the More tab into the podcasts list and then a podcast's detail screen.
 * The tests check that an episode plays, that an empty feed shows its message, and that the
 * options menu copies the feed address. Rows are found by title among the bound items of the
 * current screen's recycler_view: rows collects them, row waits until a title appears, and
 * openPodcast chains these steps across the two screens.
 */
package at.zalrizo.radiofm4.podcasts

import android.content.ClipboardManager
import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.podcasts.ui.PodcastDetailFragment
import at.zalrizo.radiofm4.podcasts.ui.PodcastsFragment
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class PodcastsTest {

    @get:Rule
    val standIn = StandInRule()


    private fun rows(main: MainActivity): List<View> {
        // Returns an empty list while the current screen has no view or list yet, so a check
        // inside waitFor simply sees no rows.
        val list = screen(main)?.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        // Only bound positions count; positions outside the laid-out area give no view holder and
        // are dropped.
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun row(main: MainActivity, title: String): View {
        // Waits until the title shows, then searches again to return the matching view.
        waitFor { rows(main).any { it.findViewById<TextView>(R.id.title)?.text == title } }
        return rows(main).first { it.findViewById<TextView>(R.id.title)?.text == title }
    }

    /** Opens More, Podcasts and the podcast titled [title]. */
    private fun openPodcast(title: String): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main ->
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.more_dest
        // On the More screen the podcasts entry is itself a row, titled with the podcasts string.
        row(main, main.getString(R.string.podcasts)).performClick()
        waitFor { screen(main) is PodcastsFragment }
        row(main, title).performClick()
        waitFor { screen(main) is PodcastDetailFragment }
    }

    /** The feed has itunes:title beside each title, a title in its image and HH:MM:SS durations. */
    @Test
    fun anEpisodeFromTheFeedPlays() {
        val main = openPodcast("Soundpark Podcast")
        // Both the header and a later episode must be present before an episode is clicked.
        row(main, "Soundpark Podcast")
        row(main, "Soundpark #13")
        row(main, "Soundpark #12").performClick()
        waitFor { main.playerViewModel.playerState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlayerMode.PODCAST, main.playerViewModel.currentPlayerMode.value)
        assertEquals("Soundpark #12", main.playerViewModel.currentSong.value?.item?.title)
        // The episode's end time holds its duration counted from the epoch: 45 minutes is
        // 2_700_000 ms.
        assertEquals(45 * 60 * 1000L, main.playerViewModel.currentSong.value?.item?.endISO?.millis)
    }

    @Test
    fun aFeedWithoutEpisodesSaysSo() {
        val main = openPodcast("New Show")
        // The no-episodes message appears as a row title.
        row(main, main.getString(R.string.podcast_no_episodes))
    }

    @Test
    fun theMenuCopiesTheFeedAddress() {
        val main = openPodcast("Soundpark Podcast")
        // Calls the menu handler directly with a RoboMenuItem carrying the copy action's id,
        // without going through the toolbar.
        screen(main)!!.onOptionsItemSelected(RoboMenuItem(R.id.action_copy_xml))
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://podcasts.radio.example/feeds/soundpark.xml", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
