/*
 * Checks the favourites flow and two external hand-offs reached from the More tab. A player deep
 * link opens a broadcast item. The test favourites it, plays it from the favourites list, deletes
 * it, and checks the deletion in a second MainActivity. openMoreEntry scans the whole list,
 * scrolling to each row until it is bound, so entries anywhere in the list can be opened. Other
 * screens are found through the nav host's current fragment via screen().
 */
package at.zalrizo.radiofm4.more

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.favorites.ui.FavoritesFragment
import at.zalrizo.radiofm4.more.ui.MoreFragment
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.didomi.sdk.Didomi
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoreTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * Defaults to a plain explicit intent for MainActivity; a deep-link test passes an ACTION_VIEW
     * intent instead.
     */
    private fun start(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()


    private fun list(main: MainActivity): RecyclerView? = screen(main)?.view?.findViewById(R.id.recycler_view)

    private fun destination(main: MainActivity) = main.findNavController(R.id.my_nav_host_fragment).currentDestination?.id

    /** Opens the More tab and taps the entry titled [title]. */
    private fun openMoreEntry(main: MainActivity, title: String) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.more_dest
        waitFor { screen(main) is MoreFragment && list(main)?.adapter != null }
        // Positions are tried in order. Each one is awaited, scrolling to it when unbound, and the
        // first whose title matches wins. first() throws when no row matches.
        val position = (0 until list(main)!!.adapter!!.itemCount).first { position ->
            waitFor { list(main)!!.findViewHolderForAdapterPosition(position) != null || run { list(main)!!.scrollToPosition(position); false } }
            list(main)!!.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.title).text == title
        }
        list(main)!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aFavouritedItemIsListedPlaysAndStaysDeleted() {
        // Yesterday's date as yyyyMMdd forms the link's day; 102500 is a time in the HHmmss form,
        // 10:25:00.
        val day = LocalDate.now().minusDays(1).toString("yyyyMMdd")
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://fm4.radio.example/player/$day/4DA/102500")))
        waitFor { main.playerViewModel.currentSong.value?.item?.title == "City Report" }
        waitFor { main.findViewById<View>(R.id.favorite).visibility == View.VISIBLE }
        // The favourite button is awaited until visible, since it shows only once the item is
        // loaded.
        main.findViewById<View>(R.id.favorite).performClick()

        openMoreEntry(main, main.getString(R.string.favorites))
        waitFor { screen(main) is FavoritesFragment && list(main)?.findViewHolderForAdapterPosition(0) != null }
        val row = list(main)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("City Report", row.findViewById<TextView>(R.id.title).text)
        // Switching to live first means tapping the favourite must switch playback back to the
        // on-demand item.
        main.playerViewModel.playLiveStream()
        waitFor { main.playerViewModel.currentPlayerMode.value == PlayerMode.LIVE }
        row.performClick()
        // Tapping a favourite must also navigate to the live screen.
        waitFor { destination(main) == R.id.live_dest }
        waitFor { main.playerViewModel.currentSong.value?.item?.title == "City Report" }

        openMoreEntry(main, main.getString(R.string.favorites))
        waitFor { screen(main) is FavoritesFragment && list(main)?.findViewHolderForAdapterPosition(0) != null }
        list(main)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete).performClick()
        // Deleting the only favourite must show the empty text.
        waitFor { main.findViewById<View>(R.id.emptyText).visibility == View.VISIBLE }

        // A second MainActivity in the same test must also show an empty list, so the deletion was
        // stored, not only removed from the screen.
        val restarted = start()
        openMoreEntry(restarted, restarted.getString(R.string.favorites))
        waitFor { screen(restarted) is FavoritesFragment && screen(restarted)?.view?.findViewById<View>(R.id.emptyText)?.visibility == View.VISIBLE }
    }

    @Test
    fun rateUsOpensTheStoreAndConsentOpensThePreferences() {
        val main = start()
        openMoreEntry(main, main.getString(R.string.rate_us))
        // Rate us must start an activity whose data is the store's details URI for this app id.
        assertEquals(Uri.parse("market://details?id=at.zalrizo.radiofm4"), shadowOf(main).nextStartedActivity.data)

        // The count is read before the tap, so the check holds whatever earlier calls left in the
        // counter.
        val shown = Didomi.getInstance().preferencesShown
        openMoreEntry(main, main.getString(R.string.gdpr))
        assertEquals(shown + 1, Didomi.getInstance().preferencesShown)
    }
}
