/*
 * Opens screens from the More tab (traffic, message form, about) and checks them against the
 * server's data or what it received. The rows helper is called again and again inside waitFor.
 * Each call scrolls toward rows that are not yet bound, so later rows come into view over repeated
 * polls. The video test builds VideoActivity from the intent that MainActivity recorded. It then
 * calls the WebView's clients directly with a fake permission request and a custom-scheme link.
 */
package at.zalrizo.radiofm4.more

import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.orf.android.orfaudioplayer.model.ClubMessage
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.about.AboutFragment
import at.zalrizo.radiofm4.message.MessageToOe3Fragment
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import at.zalrizo.radiofm4.traffic.ui.TrafficListFragment
import at.zalrizo.radiofm4.video.VideoActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {

    @get:Rule
    val standIn = StandInRule()


    /**
     * Returns only the rows that are bound now, in adapter order. For the first unbound position
     * it scrolls there and skips the row. The result is empty when the screen has no list or
     * adapter.
     */
    private fun rows(main: MainActivity): List<View> {
        val list = screen(main)?.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
            // Each pass can scroll only as far as the last unbound position, so a caller reaches
            // distant rows by polling, not with a single call.
            list.findViewHolderForAdapterPosition(it)?.itemView ?: run { list.scrollToPosition(it); null }
        }
    }

    /** Opens the More tab and the entry titled [title]. */
    private fun open(title: Int): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main ->
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.more_dest
        // The wait lasts until a row with the title text is bound. The next line clicks the first
        // such row, found again because views may have been rebound meanwhile.
        waitFor { rows(main).any { it.findViewById<TextView>(R.id.title)?.text == main.getString(title) } }
        rows(main).first { it.findViewById<TextView>(R.id.title)?.text == main.getString(title) }.performClick()
    }

    @Test
    fun trafficListsTheServersReports() {
        val main = open(R.string.traffic)
        // Exactly two rows must be bound, which also means the list has finished loading from the
        // server.
        waitFor { screen(main) is TrafficListFragment && rows(main).size == 2 }
        assertEquals("A23 Südosttangente", rows(main)[0].findViewById<TextView>(R.id.street).text)
    }

    @Test
    fun aMessageIsCheckedThenSent() {
        val main = open(R.string.message_to_fm4)
        waitFor { screen(main) is MessageToOe3Fragment && screen(main)!!.view != null }
        main.findViewById<EditText>(R.id.edtFirstname).setText("Mira")
        main.findViewById<EditText>(R.id.edtLastName).setText("Kite")
        main.findViewById<EditText>(R.id.edtEmail).setText("mira@example")
        main.findViewById<View>(R.id.btnSend).performClick()
        // The email field is checked before the message field: a malformed address stops the send
        // even though the message is still empty.
        assertEquals(main.getString(R.string.message_error_email), main.findViewById<EditText>(R.id.edtEmail).error)

        main.findViewById<EditText>(R.id.edtEmail).setText("mira@kites.example")
        main.findViewById<View>(R.id.btnSend).performClick()
        assertEquals(main.getString(R.string.message_error_empty_message), main.findViewById<EditText>(R.id.edtYourMessage).error)
        // Both rejected attempts must leave the server's message list empty.
        assertTrue(standIn.server.messages.isEmpty())

        main.findViewById<EditText>(R.id.edtYourMessage).setText("Please play Paper Planes")
        main.findViewById<View>(R.id.btnSend).performClick()
        val sent = main.getString(R.string.message_success_send)
        // The success shows as a Snackbar, found by the Material library's snackbar_text id in the
        // window's decor view.
        waitFor { main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == sent }
        // The server must have received exactly one message, with fields in the order first name,
        // last name, email, text.
        assertEquals(listOf(ClubMessage("Mira", "Kite", "mira@kites.example", "Please play Paper Planes")), standIn.server.messages)
    }

    @Test
    fun aboutShowsTheVersion() {
        val main = open(R.string.about)
        waitFor { screen(main) is AboutFragment && screen(main)!!.view != null }
        assertEquals("Version 1.0", main.findViewById<TextView>(R.id.version).text)
    }

    @Test
    fun theVideoPageLoadsWithItsSegment() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // startWithSegment records an intent on main; the next line builds VideoActivity from it.
        VideoActivity.startWithSegment(main, "segment-7")
        val video = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val webView = video.findViewById<WebView>(R.id.webView)
        // The wait lasts until the WebView's last loaded URL ends with the segment fragment
        // "#/segment/segment-7".
        waitFor { shadowOf(webView).lastLoadedUrl?.endsWith("#/segment/segment-7") == true }

        // The page asks for protected media and the microphone; a link that no app opens is left alone.
        val request = AskedPermissions(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        webView.webChromeClient!!.onPermissionRequest(request)
        // Of the two resources asked for, only protected media must be granted.
        assertEquals(listOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID), request.granted)
        // With checkActivities(true), Robolectric throws when startActivity finds no activity for
        // an intent. This shows whether the client copes with an unresolvable link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "podcast://feeds.radio.example/live"))
    }
}

/** A web page's permission request for [asked], keeping what was granted. */
internal class AskedPermissions(private vararg val asked: String) : PermissionRequest() {
    /**
     * This stays null until grant is called. deny records nothing, so a denial and no answer both
     * leave it null.
     */
    var granted: List<String>? = null

    override fun getOrigin(): Uri = Uri.parse("https://fm4.radio.example")

    /**
     * The asked array itself is returned, not a copy.
     */
    override fun getResources(): Array<out String> = asked

    override fun grant(resources: Array<out String>) {
        granted = resources.toList()
    }

    override fun deny() {}
}
