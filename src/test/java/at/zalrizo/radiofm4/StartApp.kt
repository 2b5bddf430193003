/*
 * Walks the app from its launcher activity into MainActivity and captures every reachable
 * bottom-navigation tab. The push token is handed to the messaging service first. The splash
 * activity is built next, and MainActivity is built from the intent the splash recorded. For each
 * menu item, the loop selects the tab, waits until the nav controller reports that destination,
 * and draws the whole window into a PNG. The BottomNavigationView menu and the nav controller are
 * the shared state the loop reads on every pass.
 */
package at.zalrizo.radiofm4

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.navigation.findNavController
import at.zalrizo.radiofm4.push.services.MyFirebaseMessagingService
import at.zalrizo.radiofm4.splash.SplashActivity
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.settle
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README), no test: the app from its launcher activity with the stand-in server up; each
 * bottom-navigation screen in the navigation graph is opened and saved as a PNG to target/screens/.
 * First the device registers for pushes, with the token Firebase would hand the messaging service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun start() {
        // setupService creates the service outside any real Firebase delivery, so onNewToken runs
        // directly with this fixed token.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("start-token")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Robolectric only records the activity the splash starts. Building MainActivity from that
        // recorded intent gives it the same extras and action the splash chose.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        println("started ${main.javaClass.simpleName} from ${splash.javaClass.simpleName}")
        val navController = main.findNavController(R.id.my_nav_host_fragment)
        val menu = main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).menu
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            // A menu item with no node in the graph is reported and skipped. Selecting it could
            // not reach a matching destination, so the waitFor below would not be met.
            if (navController.graph.findNode(item.itemId) == null) {
                println("not built yet: ${item.title}")
                continue
            }
            main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = item.itemId
            // Selecting the item only asks for navigation. The capture waits until the current
            // destination id equals the item id, then calls settle(2_000) before drawing.
            waitFor { navController.currentDestination?.id == item.itemId }
            settle(2_000)
            // The file is named after the resource entry name of the item id, so an item whose id
            // is live_dest is saved as target/screens/live_dest.png.
            val name = main.resources.getResourceEntryName(item.itemId)
            println("opened ${item.title}: ${save(main.window.decorView.rootView, name)}")
        }
    }

    private fun save(view: View, name: String): File {
        // The bitmap takes the root view's laid-out size. createBitmap rejects a zero width or
        // height, so the window must already have been laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory. mkdirs creates target/screens when it is
        // missing, and an existing PNG of the same name is overwritten.
        val file = File("target/screens/$name.png").apply { parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
