/*
 * Displays a story page in a WebView with swipe-to-refresh, a share button and back/forward menu
 * items. onCreate reads the navigation arguments, and onViewCreated configures the WebView before
 * loading the first URL. The WebView client intercepts navigations and hands them to proceedUrl.
 * That method routes mail and phone links to other apps, keeps orf.at hosts inside the WebView and
 * opens any other URL externally. onPageFinished hides the spinner after a delay, updates the
 * back/forward items from the WebView history and injects consent JavaScript from the Didomi SDK.
 */
package at.zalrizo.radiofm4.stories.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentStoryDetailBinding
import at.zalrizo.radiofm4.video.grantDrmPermission
import io.didomi.sdk.Didomi
import timber.log.Timber

class StoryDetailFragment : Fragment() {
    private var _binding: FragmentStoryDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is cleared there; any
     * access outside that window throws. Posted callbacks therefore read _binding instead.
     */
    private val binding get() = _binding!!

    private var myUrl: String? = null
    private var id: String? = null
    private var title: String? = null
    private var storyurl: String? = null
    private var currentUrl: String? = null
    /**
     * Assigned in onCreateOptionsMenu. If onPageFinished runs before that, reading them throws
     * UninitializedPropertyAccessException, which its try block catches.
     */
    lateinit var next: MenuItem
    lateinit var back: MenuItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentStoryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The options menu is requested only when arguments exist, so without arguments next and
        // back are never assigned.
        arguments?.let {
            val args = StoryDetailFragmentArgs.fromBundle(it)

            id = args.id
            myUrl = args.url
            title = args.title
            storyurl = args.storyurl
            // Starts as the initial URL and is overwritten with each intercepted navigation
            // target.
            currentUrl = myUrl

            setHasOptionsMenu(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The clients must be installed before the first load so that the first page also reports
        // onPageFinished and has its links intercepted.
        setUpWebView()
        loadUrl()

        initSwipeRefresh()
        initClicklistener()
    }

    private fun initSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            binding.webView.reload()
        }
    }

    private fun initClicklistener() {
        binding.shareButton.setOnClickListener {
            // Sharing does nothing when no story URL was passed.
            if (storyurl != null) {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    // The shared text is the title, a blank line, then the story URL; the title is
                    // also sent as the subject.
                    putExtra(Intent.EXTRA_TEXT, "$title\n\n$storyurl")
                    putExtra(Intent.EXTRA_SUBJECT, title)
                }

                val shareIntent = Intent.createChooser(sendIntent, getString(R.string.info_button_share))
                startActivity(shareIntent)
            }
        }
    }

    private fun showLoadingView() {
        // Setting isRefreshing is posted, because calling it before the layout pass has no visible
        // effect. The view may be gone by then.
        binding.swipeRefresh.post {
            _binding?.swipeRefresh?.isRefreshing = true
        }
    }

    fun hideLoadingView() {
        // The delayed hide is only posted while the fragment is resumed, and skipped when the view
        // is gone by the time it runs. The 300 ms delay keeps the spinner visible briefly even for
        // fast loads.
        if (isResumed) {
            binding.swipeRefresh.postDelayed({
                _binding?.swipeRefresh?.isRefreshing = false
            }, 300)
        }
    }

    private fun setUpWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.grantDrmPermission()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideLoadingView()
                try {
                    // dim the navigation icons when there is no history in that direction
                    if (view.canGoBack()) back.icon?.alpha = 255 else back.icon?.alpha = 100
                    if (view.canGoForward()) next.icon?.alpha = 255 else next.icon?.alpha = 100
                    back.isEnabled = view.canGoBack()
                    next.isEnabled = view.canGoForward()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                try {
                    // The callback runs once the consent SDK is ready. It switches the SDK
                    // language to German, then evaluates the SDK's script in the finished page and
                    // ignores the result.
                    Didomi.getInstance().onReady {
                        Didomi.getInstance().updateSelectedLanguage("de")

                        val js = Didomi.getInstance().getJavaScriptForWebView()

                        view.evaluateJavascript(js) {

                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                currentUrl = url
                showLoadingView()
                proceedUrl(url)
                // Returning true stops the WebView from loading the URL itself; proceedUrl decides
                // whether and where it opens.
                return true
            }

            // Newer overload of the same hook; it converts the request URI to a string and follows
            // the same path.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                currentUrl = url
                showLoadingView()
                proceedUrl(url)
                return true
            }
        }

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                val requestedResources = request.resources

                for (r in requestedResources) {
                    // Only protected media is granted, and only when it is requested. Requests
                    // without it go to the default handler.
                    if (PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID == r) {
                        request.grant(arrayOf(r))
                        return
                    }
                }
                super.onPermissionRequest(request)
            }
        }
    }

    private fun proceedUrl(url: String) {
        // Called at once because mail, phone and external links never produce an onPageFinished in
        // this WebView, which would leave the spinner running.
        hideLoadingView()
        val uri = Uri.parse(url)


        try {
            when {
                url.startsWith("mailto:") -> {
                    startActivity(Intent(Intent.ACTION_SENDTO, uri))
                }
                url.startsWith("tel:") -> {
                    startActivity(Intent(Intent.ACTION_DIAL, uri))
                }
                // Only orf.at and its subdomains load in place; an https link to another host
                // falls through to ACTION_VIEW.
                isOrfHost(uri.host) -> {
                    binding.webView.loadUrl(url)
                }
                else -> {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app opens %s", url)
        }
    }

    private fun isOrfHost(host: String?): Boolean {
        val h = host?.lowercase()?.trimEnd('.') ?: return false
        return h == "orf.at" || h.endsWith(".orf.at")
    }

    private fun loadUrl() {
        showLoadingView()
        // With no URL argument the spinner is still shown, but nothing loads and no onPageFinished
        // hides it.
        myUrl?.let { url ->
            binding.webView.loadUrl(url)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_web_view, menu)
        next = menu.findItem(R.id.action_next)
        back = menu.findItem(R.id.action_back)
        // Items are looked up right after inflation, so next and back are set before any later
        // onPageFinished reads them.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_next -> {
                // Both items return true even without history, so the event counts as handled and
                // the spinner is not shown.
                if (binding.webView.canGoForward()) {
                    showLoadingView()
                    binding.webView.goForward()
                }
                return true
            }
            R.id.action_back -> {
                if (binding.webView.canGoBack()) {
                    showLoadingView()
                    binding.webView.goBack()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
