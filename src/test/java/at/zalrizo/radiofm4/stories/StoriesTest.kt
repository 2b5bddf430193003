/*
 * Checks the stories tab against the StandInRule server. The list pages in more stories on scroll,
 * and a row opens its detail WebView. Deep links load the story through the storyEndpoint resolved
 * from Koin. The detail page's WebView clients must handle permission requests, mailto links and
 * leaving, and a failed list load shows a retry row. loadedUrl reads the URL the WebView last
 * loaded through Robolectric's shadow, so navigation into StoryDetailFragment is checked without
 * rendering.
 */
package at.zalrizo.radiofm4.stories

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.more.AskedPermissions
import at.zalrizo.radiofm4.standin.StandInRule
import at.zalrizo.radiofm4.standin.StandInRule.Companion.screen
import at.zalrizo.radiofm4.standin.StandInRule.Companion.waitFor
import at.zalrizo.radiofm4.stories.ui.StoryDetailFragment
import at.zalrizo.radiofm4.stories.ui.StoryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StoriesTest {

    @get:Rule
    val standIn = StandInRule()

    private fun start(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()


    private fun list(main: MainActivity): RecyclerView = screen(main)!!.requireView().findViewById(R.id.recycler_view)

    private fun openStories(): MainActivity = start().also { main ->
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.stories_dest
        // More than one item is needed: position 0 is the top row, and stories follow it.
        waitFor { screen(main) is StoryFragment && (list(main).adapter?.itemCount ?: 0) > 1 }
    }

    private fun loadedUrl(main: MainActivity): String? =
        (screen(main) as? StoryDetailFragment)?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }

    @Test
    fun storiesPageOnScrollAndOpenTheirDetail() {
        val main = openStories()
        // Each check scrolls to the top to keep position 0 bound; its ViewPager must hold 3 pages.
        waitFor { list(main).scrollToPosition(0); list(main).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewPager>(R.id.viewPager)?.adapter?.count == 3 }
        // 1 + 5 means the top row plus five stories.
        waitFor { list(main).adapter!!.itemCount >= 1 + 5 }
        // Each check scrolls to the last row, which pulls in more stories until at least ten
        // follow the top row.
        waitFor {
            list(main).scrollToPosition(list(main).adapter!!.itemCount - 1)
            list(main).adapter!!.itemCount >= 1 + 10
        }

        list(main).scrollToPosition(1)
        waitFor { list(main).findViewHolderForAdapterPosition(1) != null }
        val row = list(main).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Summer festival line-up announced", row.findViewById<TextView>(R.id.title).text.toString())
        row.performClick()
        waitFor { loadedUrl(main) == "https://fm4.radio.example/stories/story-1" }
    }

    @Test
    fun storyDeepLinksOpenTheStory() {
        val endpoint = get<String>(String::class.java, named("storyEndpoint"))
        for (link in listOf("https://fm4.radio.example/stories/story-4", "https://fm4.radio.example/m/x/story-4")) {
            val main = start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            waitFor { loadedUrl(main) == "${endpoint}GetStory/story-4?storyUrl=${Uri.encode(link)}" }
        }
    }

    /** A page's camera request, a mail link without a mail app, and leaving while the spinner hides. */
    @Test
    fun storyPagesGetProtectedMediaAloneAndLinksOrLeavingDontCrash() {
        val link = "https://fm4.radio.example/stories/story-4"
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        waitFor { loadedUrl(main) != null }
        val webView = screen(main)!!.requireView().findViewById<WebView>(R.id.webView)
        // The page asks for protected media and video capture; only protected media may be
        // granted.
        val request = AskedPermissions(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID, PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        webView.webChromeClient!!.onPermissionRequest(request)
        assertEquals(listOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID), request.granted)

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves a started intent. The mailto link below therefore throws if the client starts
        // it without handling the missing mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        webView.webViewClient.shouldOverrideUrlLoading(webView, "mailto:studio@radio.example")

        // The page finishes and the user goes back right away. Idling the main looper for 300 ms
        // afterwards then runs the work posted during that time while the detail screen is gone.
        webView.webViewClient.onPageFinished(webView, link)
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { screen(main) is StoryFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun aFailingPageShowsTheNetworkRowAndRetries() {
        // Every story list request fails, so the tab shows its error row.
        standIn.server.failing.add("/GetStoryList")
        val main = start()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.stories_dest
        waitFor { screen(main) is StoryFragment && screen(main)?.view?.findViewById<TextView>(R.id.error_msg) != null }
        // The error row shows the no_network string.
        assertEquals(main.getString(R.string.no_network), main.findViewById<TextView>(R.id.error_msg).text)

        // Failures are cleared before the retry, so that the retry reaches the server. Afterwards
        // at least five items must load and the error row must be gone.
        standIn.server.failing.clear()
        screen(main)!!.requireView().findViewById<android.view.View>(R.id.retry_button).performClick()
        waitFor { (list(main).adapter?.itemCount ?: 0) >= 5 && screen(main)?.view?.findViewById<TextView>(R.id.error_msg) == null }
    }
}
