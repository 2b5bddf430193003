/*
 * Searches from the main screen and checks three outcomes: a hit that plays its broadcast on
 * demand, an empty result that shows the no-results view, and a failed request that shows the
 * no-network snackbar. search only types the query into search_input. The tests then wait for
 * results or messages to appear, with no submit step.
 */
package at.zalrizo.radiofm4.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @get:Rule
    val standIn = StandInRule()

    private fun search(query: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.search).performClick()
        // The input field only exists after the search screen opens, so it is awaited before
        // typing.
        waitFor { main.findViewById<EditText>(R.id.search_input) != null }
        main.findViewById<EditText>(R.id.search_input).setText(query)
        return main
    }

    /**
     * Returns the first recycler_view in the activity's view hierarchy.
     */
    private fun results(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun aFoundSongPlaysOnDemand() {
        val main = search("glaciers")
        waitFor { (results(main).adapter?.itemCount ?: 0) > 0 }
        // A count above zero does not mean the first row is laid out, so its view holder is
        // awaited separately.
        waitFor { results(main).findViewHolderForAdapterPosition(0) != null }
        val first = results(main).findViewHolderForAdapterPosition(0)!!.itemView
        val hit = first.findViewById<TextView>(R.id.content).text.toString()
        // The hit's text and date are captured before the click, because the screen changes
        // afterwards.
        val hitDate = first.findViewById<TextView>(R.id.time).text.toString()
        assert(hit.contains("Northern Lights"))
        first.performClick()

        // the hit's broadcast plays from its start, whose first item may be another song
        waitFor { main.playerViewModel.currentPlayerMode.value == PlayerMode.ON_DEMAND }
        // Passes only when three things hold. The current item must be the broadcast's first item.
        // The hit text must end with the broadcast title. The hit date must contain the broadcast
        // start in EE, d.MM. form, where a 5 March start gives a day abbreviation followed by
        // 5.03.
        waitFor {
            val song = main.playerViewModel.currentSong.value
            val broadcast = song?.broadcast
            broadcast != null && song.item?.id == broadcast.items?.firstOrNull()?.id && hit.endsWith(broadcast.title!!) &&
                hitDate.contains(broadcast.startISO!!.toString("EE, d.MM."))
        }
        // The searched song lies somewhere within that broadcast, not necessarily first.
        assert(main.playerViewModel.currentSong.value!!.broadcast!!.items!!.any { it.title == "Northern Lights" })
        waitFor { main.findNavController(R.id.my_nav_host_fragment).currentDestination?.id == R.id.live_dest }
    }

    @Test
    fun noHitsShowTheNoResultsText() {
        val main = search("nothing like this")
        waitFor { main.findViewById<View>(R.id.no_search_results).visibility == View.VISIBLE }
        // An empty adapter goes with the visible no-results view.
        assertEquals(0, results(main).adapter?.itemCount)
    }

    @Test
    fun aFailingSearchSaysTheNetworkFailed() {
        // Every search request fails, so the search ends in the no_network snackbar instead of
        // results.
        standIn.server.failing.add("/search")
        val main = search("glaciers")
        val expected = main.getString(R.string.no_network)
        waitFor { main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == expected }
    }
}
