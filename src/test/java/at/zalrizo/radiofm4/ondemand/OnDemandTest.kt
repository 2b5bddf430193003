/*
 * Checks the on-demand screen and player deep links against the server's broadcast data.
 * openOnDemand starts MainActivity, selects the on-demand tab and waits for seven day views. A day
 * tap swaps the list to a BroadcastsAdapter, and the highlight view swaps it back to a
 * HighlightsAdapter. The deep-link tests start a fresh activity per link and wait on the player
 * view model's song, mode and time, or on the failure Snackbar.
 */
package at.zalrizo.radiofm4.ondemand

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.ondemand.ui.BroadcastsAdapter
import at.zalrizo.radiofm4.ondemand.ui.HighlightsAdapter
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class OnDemandTest {

    @get:Rule
    val standIn = StandInRule()

    private fun start(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun openOnDemand(): MainActivity = start().also {
        it.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.on_demand_dest
        // Seven day views in day_container show the screen is built. Tests pick a day by its child
        // index.
        waitFor { it.findViewById<LinearLayout>(R.id.day_container)?.childCount == 7 }
    }

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recycler_view)

    private fun clickRow(main: MainActivity, position: Int) {
        // clickRow waits until the row is bound; it does not scroll.
        waitFor { list(main).findViewHolderForAdapterPosition(position) != null }
        list(main).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aDaysBroadcastPlaysOnDemand() {
        val main = openOnDemand()
        // Child 5 must lead to yesterday's broadcasts, as the date wait below and the failing path
        // in the next test show.
        main.findViewById<LinearLayout>(R.id.day_container).getChildAt(5).performClick()
        waitFor { list(main).adapter is BroadcastsAdapter }
        clickRow(main, 2)

        // Today's live broadcast may be a Morning Show too: wait for yesterday's.
        waitFor { main.playerViewModel.currentSong.value?.broadcast?.broadcastDay == LocalDate.now().minusDays(1).toString("yyyyMMdd").toInt() }
        // Row 2 of that day must be the Morning Show, played in ON_DEMAND mode.
        assertEquals("Morning Show", main.playerViewModel.currentSong.value?.broadcast?.title)
        assertEquals(PlayerMode.ON_DEMAND, main.playerViewModel.currentPlayerMode.value)
        // The title view shows the broadcast title in upper case.
        waitFor { main.findViewById<TextView>(R.id.broadcast_title).text.startsWith("MORNING SHOW") }
        waitFor { list(main).findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.playing)?.text == "Playing" }
    }

    /** The on-demand screen has a player view model of its own; the message shows all the same. */
    @Test
    fun aBroadcastThatCantBeLoadedSaysSo() {
        // Registers "/" plus yesterday's yyyyMMdd in the server's failing set before the screen
        // opens. Loading that broadcast then fails, and the detail-failed Snackbar appears.
        standIn.server.failing.add("/" + LocalDate.now().minusDays(1).toString("yyyyMMdd"))
        val main = openOnDemand()
        main.findViewById<LinearLayout>(R.id.day_container).getChildAt(5).performClick()
        waitFor { list(main).adapter is BroadcastsAdapter }
        clickRow(main, 2)
        val expected = main.getString(R.string.broadcastDetailFailedMessage)
        waitFor { main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == expected }
    }

    @Test
    fun highlightsShowUntilADayIsChosen() {
        val main = openOnDemand()
        // At first the list shows highlights. The wait lasts until it holds more than one item, so
        // the adapter type is checked after loading.
        waitFor { list(main).adapter?.itemCount?.let { it > 1 } == true }
        assertTrue(list(main).adapter is HighlightsAdapter)

        main.findViewById<LinearLayout>(R.id.day_container).getChildAt(3).performClick()
        waitFor { list(main).adapter is BroadcastsAdapter }
        // Day 3's list must hold exactly seven broadcasts.
        assertEquals(7, list(main).adapter!!.itemCount)

        main.findViewById<LinearLayout>(R.id.highlight).performClick()
        waitFor { list(main).adapter is HighlightsAdapter }
    }

    @Test
    fun playerDeepLinkStartsAtItsTimeInEachForm() {
        val day = LocalDate.now().minusDays(1)
        val at = day.toDateTimeAtStartOfDay().plusHours(11).plusMinutes(30)
        // 11:30 yesterday is written three ways: "113000", "113000000", and the epoch millis as
        // digits. Each form must start the player at that time.
        for (time in listOf(at.toString("HHmmss"), at.toString("HHmmssSSS"), at.millis.toString())) {
            val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://fm4.radio.example/player/${day.toString("yyyyMMdd")}/4DA/$time")))
            // The player time may differ from 11:30 by under 3_000 ms.
            waitFor { main.playerViewModel.currentPlayerTime.value?.let { abs(it.millis - at.millis) < 3_000 } == true }
            assertEquals("Day Session", main.playerViewModel.currentSong.value?.broadcast?.title)
        }
    }

    @Test
    fun aBadDeepLinkSaysTheBroadcastWasNotFound() {
        val expected = RuntimeEnvironment.getApplication().getString(R.string.broadcastDetailFailedMessage)
        val day = LocalDate.now().minusDays(1).toString("yyyyMMdd")
        // Four links must each fail with the Snackbar: a non-numeric time, an unknown channel
        // "4XX", and "latest" with or without a time.
        for (link in listOf("player/$day/4DA/later", "player/$day/4XX", "player/latest/4DA", "player/latest/4DA/093000")) {
            val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://fm4.radio.example/$link")))
            waitFor { main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == expected }
        }
        // A link with no path opens the app as it starts.
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://fm4.radio.example")))
        // With no path the link is not treated as a player link, and the app opens at live_dest as
        // a plain start does.
        assertEquals(R.id.live_dest, main.findNavController(R.id.my_nav_host_fragment).currentDestination?.id)
    }
}
