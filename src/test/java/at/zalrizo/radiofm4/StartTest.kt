/*
 * Checks app start-up in two ways. The launcher path goes through the splash to MainActivity with
 * its main views and the stored server config. A Liveticker intent starts live playback.
 * Robolectric records started activities instead of launching them, so each test builds the next
 * activity from the recorded intent. Values fetched from the server are awaited with waitFor
 * because they arrive asynchronously.
 */
package at.zalrizo.radiofm4

import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import at.orf.android.orfaudioplayer.PlayerMode
import at.zalrizo.radiofm4.splash.SplashActivity
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun launcherOpensMainActivityAndStoresTheServersConfig() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity removes the intent it returns. A later call therefore returns null
        // unless another activity was started.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The splash's backup timer runs out, and starts MainActivity no second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After idling the main looper 3 seconds, null means the splash started nothing more.
        assertNull(shadowOf(splash).nextStartedActivity)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // With the launcher intent, the nav host opens at live_dest.
        assertEquals(R.id.live_dest, main.findNavController(R.id.my_nav_host_fragment).currentDestination?.id)
        assertNotNull(main.findViewById<View>(R.id.toolbar))
        assertNotNull(main.findViewById<View>(R.id.bottom_nav_view))
        assertNotNull(main.supportFragmentManager.findFragmentById(R.id.mini_player_container))

        val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The expected value is read from the server's own config under "audioStreamServer", so
        // the test follows whatever the server hands out.
        val served = standIn.server.config["audioStreamServer"].asString
        waitFor { preferences.getString("KEY_AUDIO_STREAM_SERVER", null) == served }
        // The fallback is 0, so this fails if the interval was never stored as well as when it
        // differs from 12.
        assertEquals(12, preferences.getInt("KEY_PLAYER_PROMOTION_INTERVAL", 0))
    }

    @Test
    fun livetickerPushPlaysTheLiveStream() {
        // The intent carries only the "category" extra, with no action or data. That extra alone
        // must lead MainActivity to start live playback.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("category", "Liveticker")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { main.playerViewModel.playerState.value?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals(PlayerMode.LIVE, main.playerViewModel.currentPlayerMode.value)
    }
}
