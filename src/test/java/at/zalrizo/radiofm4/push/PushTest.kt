/*
 * Checks push topics, received pushes and the last-messages screen against the StandInRule server.
 * Before each test the messaging service is created and given a token. After that, device reads
 * the token identifier from TokenIdentifierRepository through Koin, and the server's subscriptions
 * are looked up by that identifier. The tests open the topics from settings, toggle rows and wait
 * for each switch to settle. They also hand a RemoteMessage straight to the service, and make the
 * server fail a path to see the switch fall back.
 */
package at.zalrizo.radiofm4.push

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.push.repositories.TokenIdentifierRepository
import at.zalrizo.radiofm4.push.services.MyFirebaseMessagingService
import at.zalrizo.radiofm4.push.ui.LastPushMessagesFragment
import at.zalrizo.radiofm4.push.ui.PushTopicsFragment
import at.zalrizo.radiofm4.settings.fragments.SettingsFragment
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @get:Rule
    val standIn = StandInRule()

    private lateinit var messaging: MyFirebaseMessagingService

    /**
     * Read afresh on each access, so a test can compare the identifier before and after a new
     * token. It is null while no identifier is stored.
     */
    private val device: String?
        get() = get<TokenIdentifierRepository>(TokenIdentifierRepository::class.java).getTokenIdentifier()?.tokenIdentifier

    /** Firebase hands the fresh install its messaging token, as it does on a device. */
    @Before
    fun registeredDevice() {
        // Robolectric creates the service and calls its onCreate before the token is handed over.
        messaging = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        messaging.onNewToken("token-1")
    }

    private fun list(main: MainActivity): RecyclerView = screen(main)!!.requireView().findViewById(R.id.recycler_view)

    private fun row(main: MainActivity, title: String): View {
        // found is set only by the check that matches; reading it before any check matched would
        // throw UninitializedPropertyAccessException.
        lateinit var found: View
        waitFor {
            (0 until (list(main).adapter?.itemCount ?: 0)).mapNotNull { list(main).findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { it.findViewById<TextView>(R.id.title)?.text == title }?.also { found = it } != null
        }
        return found
    }

    /** From the live screen through the settings to the push topics. */
    private fun openPush(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main ->
        main.findViewById<View>(R.id.settings).performClick()
        // Waits for the fragment's view as well as its type, so that the notifications entry
        // exists before it is clicked.
        waitFor { screen(main) is SettingsFragment && screen(main)!!.view != null }
        main.findViewById<View>(R.id.notifications).performClick()
        waitFor { screen(main) is PushTopicsFragment && screen(main)!!.view != null }
    }

    private fun switchOf(main: MainActivity, title: String) = row(main, title).findViewById<CompoundButton>(R.id.toggle)

    @Test
    fun subscribingFollowsOnTheServerAndGroupsAndMessagesOpen() {
        val main = openPush()
        row(main, "Liveticker").performClick()
        // Both checked and enabled must hold before the server's subscriptions are read.
        waitFor { switchOf(main, "Liveticker").isChecked && switchOf(main, "Liveticker").isEnabled }
        // The server's subscription set for this device holds only the topic id t1.
        assertEquals(setOf("t1"), standIn.server.subscriptionsOf(device!!))

        row(main, "Liveticker").performClick()
        waitFor { !switchOf(main, "Liveticker").isChecked && switchOf(main, "Liveticker").isEnabled }
        assertEquals(emptySet<String>(), standIn.server.subscriptionsOf(device!!))

        // A new token goes behind the identifier the device has.
        val registered = device
        messaging.onNewToken("token-2")
        assertEquals(registered, device)

        row(main, "Wetter").performClick()
        // Wetter opens a nested topics screen that carries a topic argument; Graz is one of its
        // rows.
        waitFor { screen(main) is PushTopicsFragment && screen(main)!!.arguments?.getSerializable("topic") != null && screen(main)!!.view != null }
        row(main, "Graz")

        // The last row of the nested list is scrolled into view first, so that its view holder is
        // bound before the click that opens the last messages.
        list(main).scrollToPosition(list(main).adapter!!.itemCount - 1)
        waitFor { list(main).findViewHolderForAdapterPosition(list(main).adapter!!.itemCount - 1) != null }
        list(main).findViewHolderForAdapterPosition(list(main).adapter!!.itemCount - 1)!!.itemView.performClick()
        waitFor { screen(main) is LastPushMessagesFragment && screen(main)!!.view != null }
        // The last messages list a row titled Liveticker.
        row(main, "Liveticker")
    }

    @Test
    fun aReceivedPushOfAnotherCategoryShowsANotificationThatOpensTheLastMessages() {
        // The message goes straight to the service, with category, title and message as data
        // fields.
        messaging.onMessageReceived(
            RemoteMessage.Builder("fm4").setMessageId("m1").addData("category", "Stories")
                .addData("title", "Neue Story").addData("message", "Anna Fluss releases a new album").build()
        )
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Neue Story", notification.extras.getCharSequence(Notification.EXTRA_TITLE))
        // The content intent's saved Intent must target MainActivity. Building the activity from
        // that intent must open the last messages, listing the push's title.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        waitFor { screen(main) is LastPushMessagesFragment && screen(main)!!.view != null }
        row(main, "Neue Story")
    }

    @Test
    fun aFailingSubscribeLeavesTheTopicOff() {
        // Adding the path to failing makes the server refuse that request, and failed records the
        // refused paths that the first wait checks.
        standIn.server.failing.add("/subscribeTopic")
        val main = openPush()
        row(main, "Neue Stories").performClick()
        waitFor { standIn.server.failed.any { it.endsWith("/subscribeTopic") } }
        // After the failure the switch is enabled again but stays off, and the server holds no
        // subscription for the device.
        waitFor { switchOf(main, "Neue Stories").isEnabled }
        assertFalse(switchOf(main, "Neue Stories").isChecked)
        assertEquals(emptySet<String>(), standIn.server.subscriptionsOf(device!!))
    }
}
