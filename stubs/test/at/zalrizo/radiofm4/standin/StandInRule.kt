// Stand-in for the station's servers and the device, for the tests and the start: points the app's
// shared OkHttpClient at the local StationServer, lets the media player play any source, and binds
// the player's MusicService as Android's service manager would.
package at.zalrizo.radiofm4.standin

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import java.time.Duration
import at.orf.android.orfaudioplayer.MusicService
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

class StandInRule : ExternalResource() {

    val server = StationServer()

    override fun before() {
        val base = server.start()
        loadKoinModules(module {
            single {
                OkHttpClient.Builder().addInterceptor { chain ->
                    val url = chain.request().url.newBuilder().scheme("http").host(base.host).port(base.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }.build()
            }
        })
        // every stream a day long, so any broadcast plays to its end
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(24 * 3_600_000, 0) }
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent())
        )
    }

    override fun after() {
        stopKoin()
        server.stop()
    }

    companion object {
        /**
         * The screen that the navigation of [main] shows.
         */
        fun screen(main: MainActivity) =
            main.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

        /**
         * Runs the main looper, its clock going on with the real one, until [condition] holds; the
         * server answers on its own threads meanwhile.
         */
        fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMillis
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                step()
            }
        }

        /**
         * Runs the main looper for [millis] of real time, so that what the screen loads arrives.
         */
        fun settle(millis: Long) {
            val end = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < end) step()
        }

        private fun step() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
