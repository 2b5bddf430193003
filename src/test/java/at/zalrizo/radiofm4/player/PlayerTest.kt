/*
 * Drives MainActivity under Robolectric against the server held by StandInRule and checks the
 * player: the live screen and mini player, skipping and seeking in on-demand playback, rewinding
 * out of live, favouriting and voting. Each test builds the activity itself and acts through views
 * or playerViewModel. It then waits with waitFor on a condition over view model values such as
 * playerState, currentSong, currentPlayerTime and currentPlayerMode before it asserts. Expected
 * titles and times come from the rule's server, for today or, in deep-linked on-demand tests, for
 * the day before.
 */
package at.zalrizo.radiofm4.player

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.MusicService
import at.orf.android.orfaudioplayer.PlayerMode
import at.orf.android.orfaudioplayer.model.CurrentSong
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.favorites.repository.FavoritesRepository
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    /**
     * The rule's server supplies the broadcasts, items and vote counts that the assertions compare
     * against; JUnit applies the rule around each test.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * setup() drives the activity through creation up to resumed and visible. The default intent
     * is a plain launch; other tests pass ACTION_VIEW deep links instead.
     */
    private fun start(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * The playback state constant from the view model's playerState, or null while no state has
     * been posted.
     */
    private fun state(main: MainActivity) = main.playerViewModel.playerState.value?.state

    @Test
    fun liveScreenShowsTheCurrentSongAndPlaysAndPauses() {
        val main = start()
        val now = DateTime.now()
        // Picks the broadcast running now: it started at or before now and ends after it. For
        // example, a 10:00–12:00 broadcast qualifies at 11:30. first throws if no broadcast covers
        // the moment.
        val broadcast = standIn.server.broadcastsOf(LocalDate.now()).first { !it.startISO!!.isAfter(now) && it.endISO!!.isAfter(now) }
        // The item on air is the last one that has already started: at 11:30, with items at 11:00,
        // 11:20 and 11:40, this picks the 11:20 item.
        val item = broadcast.items!!.last { !it.startISO!!.isAfter(now) }
        waitFor { main.findViewById<TextView>(R.id.title).text.toString() == item.title }
        // Item counts are summed over all of today's broadcasts, so this shows the view model
        // holds the whole day, not only the running broadcast.
        assertEquals(
            standIn.server.broadcastsOf(LocalDate.now()).sumOf { it.items!!.size },
            main.playerViewModel.liveBroadcasts.value!!.broadcasts!!.sumOf { it.items!!.size }
        )

        // One button toggles playback; while playing, its btnPause child is the visible one.
        main.findViewById<View>(R.id.play_pause_button).performClick()
        waitFor { state(main) == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.play_pause_button).findViewById<View>(R.id.btnPause).visibility)

        // A second click pauses, after which its btnPlay child is the visible one.
        main.findViewById<View>(R.id.play_pause_button).performClick()
        waitFor { state(main) == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.play_pause_button).findViewById<View>(R.id.btnPlay).visibility)

        // Off the live screen the mini player shows the song, plays and pauses the same stream, and opens the live screen.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.more_dest
        // Later lookups search inside the mini player's own view, so ids such as title cannot
        // match other views in the activity.
        val mini = main.supportFragmentManager.findFragmentById(R.id.mini_player_container)!!.requireView()
        // Both the visible container and a non-null current song are required before the title is
        // compared.
        waitFor { main.findViewById<View>(R.id.mini_player_container).isVisible && main.playerViewModel.currentSong.value != null }
        assertEquals(main.playerViewModel.currentSong.value!!.title, mini.findViewById<TextView>(R.id.title).text.toString())
        // The stream number from the nowPlaying bundle is kept so that the last check can show the
        // mini player's play and pause stayed on the same stream.
        val stream = main.playerViewModel.nowPlaying.value!!.getInt(MusicService.KEY_STREAM)
        mini.findViewById<View>(R.id.play_button).performClick()
        waitFor { state(main) == PlaybackStateCompat.STATE_PLAYING }
        mini.findViewById<View>(R.id.play_button).performClick()
        waitFor { state(main) == PlaybackStateCompat.STATE_PAUSED }
        assertEquals(stream, main.playerViewModel.nowPlaying.value!!.getInt(MusicService.KEY_STREAM))
        // Clicking the mini player's root navigates to live_dest.
        mini.findViewById<View>(R.id.mini_player_root).performClick()
        waitFor { main.findNavController(R.id.my_nav_host_fragment).currentDestination?.id == R.id.live_dest }
    }

    @Test
    fun forwardRewindAndSeekMoveThePlayerTime() {
        // Yesterday, so that the deep link below plays on demand.
        val day = LocalDate.now().minusDays(1)
        // The day goes into the link as yyyyMMdd, for example 20240304. Playback is awaited
        // without any click on play.
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://fm4.radio.example/player/${day.toString("yyyyMMdd")}/4DA")))
        waitFor { state(main) == PlaybackStateCompat.STATE_PLAYING }
        // time() counts milliseconds from 10:00 on that day. Since a forward of 60 lands at about
        // 60 s, playback began at that point. Each window below is 2000 ms wide to absorb playback
        // running on while the test waits.
        val start = day.toDateTimeAtStartOfDay().plusHours(10)
        fun time() = main.playerViewModel.currentPlayerTime.value!!.millis - start.millis

        main.findViewById<View>(R.id.forward_60_button).performClick()
        waitFor { time() in 60_000L until 62_000L }
        // Rewinding 10 from about 60 s lands near 50 s.
        main.findViewById<View>(R.id.rewind_10_button).performClick()
        waitFor { time() in 50_000L until 52_000L }

        // seekTo takes an absolute DateTime; 30 minutes after 10:00 is 1_800_000 ms.
        main.playerViewModel.seekTo(start.plusMinutes(30))
        waitFor { time() in 1_800_000L until 1_802_000L }
        // After the seek the mode stays ON_DEMAND, and the current song belongs to the broadcast
        // titled Day Session.
        assertEquals("Day Session", main.playerViewModel.currentSong.value?.broadcast?.title)
        assertEquals(PlayerMode.ON_DEMAND, main.playerViewModel.currentPlayerMode.value)
    }

    /** Freshly made rows: a short interpreter leaves the title two lines. */
    @Test
    @Config(qualifiers = "w411dp")
    fun onDemandRowsGiveTheTitleTheLinesTheInterpreterLeaves() {
        val day = LocalDate.now().minusDays(1).toString("yyyyMMdd")
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://fm4.radio.example/player/$day/4DA")))
        val list = screen(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Finds the bound row whose interpreter reads Anna Fluss. Positions that are not laid out
        // give no view holder and yield null.
        fun row() = (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.findViewById<TextView>(R.id.interpreter)?.text?.toString() == "Anna Fluss" }
        }
        // While the row is missing but the adapter has items, each check scrolls the list 1000
        // pixels down, and run returns false so the check fails. The condition becomes true only
        // once the row is bound.
        waitFor { row() != null || (list.adapter?.itemCount ?: 0) > 0 && run { list.scrollBy(0, 1000); false } }
        val row = row()!!
        // The title's line limit is read from that row as bound at width 411dp.
        assertEquals(2, row.findViewById<TextView>(R.id.title).maxLines)
    }

    @Test
    fun rewindWhileLivePlaysTheRunningBroadcastBackOnDemand() {
        val main = start()
        main.findViewById<View>(R.id.play_pause_button).performClick()
        waitFor { state(main) == PlaybackStateCompat.STATE_PLAYING }
        // The target instant is one minute back. The broadcast containing it is chosen with the
        // same rule as above: started at or before the instant, ending after it.
        val back = DateTime.now().minusSeconds(60)
        val broadcast = standIn.server.broadcastsOf(LocalDate.now()).first { !it.startISO!!.isAfter(back) && it.endISO!!.isAfter(back) }

        // Rewinding 60 out of live must switch to ON_DEMAND with the player time within 3000 ms of
        // the target. That margin covers the time between reading now and the click.
        main.findViewById<View>(R.id.rewind_60_button).performClick()
        waitFor {
            main.playerViewModel.currentPlayerMode.value == PlayerMode.ON_DEMAND &&
                main.playerViewModel.currentPlayerTime.value?.let { abs(it.millis - back.millis) < 3_000 } == true
        }
        // Playback carries on without another click.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state(main))
        assertEquals(broadcast.title, main.playerViewModel.currentSong.value?.broadcast?.title)
    }

    @Test
    fun favouritingTheCurrentSongKeepsIt() {
        val day = LocalDate.now().minusDays(1).toString("yyyyMMdd")
        // The link carries an extra path segment after the day. The test waits until the current
        // item is Paper Planes rather than assuming which item comes first.
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://fm4.radio.example/player/$day/4DA/100500")))
        waitFor { main.playerViewModel.currentSong.value?.item?.title == "Paper Planes" }
        val item = main.playerViewModel.currentSong.value!!.item!!
        // No waitFor comes between the click and these checks, so the repository entry and the
        // filled icon must already be in place when the click returns.
        main.findViewById<View>(R.id.favorite).performClick()
        // The repository is resolved from Koin, and the item's id must be stored there.
        assertTrue(get<FavoritesRepository>(FavoritesRepository::class.java).hasFavoriteWithId(item.id))
        // Robolectric's shadow records which resource id the drawable was created from, so the
        // filled favourite icon is checked by id.
        assertEquals(
            R.drawable.ic_favorite_full_28px,
            shadowOf(main.findViewById<ImageView>(R.id.favoriteImage).drawable).createdFromResId
        )
    }

    @Test
    fun aVoteOnTheSongInfoIsCounted() {
        val main = start()
        val now = DateTime.now()
        // Takes the first broadcast that has not ended yet, and in it the first item with a
        // songId, because the server counts votes per songId.
        val broadcast = standIn.server.broadcastsOf(LocalDate.now()).first { it.endISO!!.isAfter(now) }
        val song = broadcast.items!!.first { it.songId != null }
        // Opens the song info screen directly, passing a serializable CurrentSong under the
        // currentSong argument key.
        main.findNavController(R.id.my_nav_host_fragment)
            .navigate(R.id.info_dest, Bundle().apply { putSerializable("currentSong", CurrentSong(broadcast, song)) })
        waitFor { main.findViewById<View>(R.id.vote_up) != null }

        main.findViewById<View>(R.id.vote_up).performClick()
        // The expected text is the positive-rate string formatted with the song's title and
        // interpreter.
        val expected = main.getString(R.string.songdetail_success_rate_positive, song.title, song.interpreter)
        waitFor { snackbarText(main) == expected }
        // The server must have counted exactly one up vote for that songId.
        assertEquals(1, standIn.server.votesOf(song.songId!!).up)
    }

    /**
     * Searches the whole decor view for the Material snackbar's text view; the result is null
     * while no snackbar is shown.
     */
    private fun snackbarText(main: MainActivity): String? =
        main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
