/*
 * Plays a web video page in a WebView and lets the user move it into picture-in-picture. The
 * companion starters put an optional segment or episode id into the intent. onCreate copies those
 * extras, plus params and vod, into fields and then sets up the WebView and the picture-in-picture
 * button. On each start an advertising id is fetched. Only once it arrives is a JavaScript bridge
 * holding that id added and the page loaded, with getVideoUrl building the URL from the stored
 * extras. Links the page tries to open are handed to other apps instead of loading in the WebView.
 */
package at.zalrizo.radiofm4.video

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.PictureInPictureParams
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import at.orf.orfads.AdvertisingIdTask
import at.orf.orfads.AdvertisingInfo
import at.zalrizo.radiofm4.databinding.ActivityVideoBinding
import timber.log.Timber

/**
 * These are intent extra keys. The starters below set only the first two, while all four are read
 * in onCreate.
 */
const val SEGMENT_ID = "segmentId"
const val EPISODE_ID = "episodeId"
const val PARAMS = "params"
const val VOD = "vod"

class VideoActivity : AppCompatActivity() {

    /**
     * Filled from the intent in onCreate. getVideoUrl uses the first non-null one in the order
     * segment, episode, vod, params.
     */
    private var segmentId: String? = null
    private var episodeId: String? = null
    private var params: String? = null
    private var vod: String? = null

    private lateinit var binding: ActivityVideoBinding

    companion object {
        /**
         * Sends no extras, so getVideoUrl falls back to the bare endpoint. A null context starts
         * nothing.
         */
        fun start(context: Context?) {
            val intent = Intent(context, VideoActivity::class.java)
            context?.startActivity(intent)
        }

        /**
         * A null segmentId reads back as null in onCreate, so the page then opens without a
         * segment path.
         */
        fun startWithSegment(context: Context?, segmentId: String? = null) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(SEGMENT_ID, segmentId)
            context?.startActivity(intent)
        }

        fun startWithEpisode(context: Context?, episodeId: String? = null) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(EPISODE_ID, episodeId)
            context?.startActivity(intent)
        }
    }

    private fun getEndpoint(): String {
        return "https://appfeeds.orf.at/RadioAppBackend/Content/Live/oe3livecam.html"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Stops the screen from sleeping while the video is watched without touch input.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        segmentId = intent?.getStringExtra(SEGMENT_ID)
        episodeId = intent?.getStringExtra(EPISODE_ID)
        params = intent?.getStringExtra(PARAMS)
        vod = intent?.getStringExtra(VOD)

        // The WebView must be configured here, before onStart loads a page into it.
        initWebView()
        initPipClick()
        togglePipControlsIfSupported()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Lets the video start playing without a tap once the page has loaded.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.setBackgroundColor(Color.BLACK)
        binding.webView.grantDrmPermission()

        // Every navigation the page starts goes through handleUri, which always returns true. The
        // WebView itself therefore never leaves the loaded page.
        binding.webView.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUri(Uri.parse(url))
            }

            // Used from Android N on. The deprecated String overload above covers older versions.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                return handleUri(request.url)
            }
        }

        // Replaces the client set by grantDrmPermission with an equivalent one
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // Once the request contains the protected media id, that id alone is granted so
                // DRM playback can start. Other requests go to the default handler, which denies
                // them.
                request.resources.let {
                    it.forEach { permission ->
                        if (permission == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID) {
                            request.grant(arrayOf(permission))
                            return
                        }
                    }
                }
                super.onPermissionRequest(request)
            }
        }
    }

    private fun initPipClick() {
        binding.togglePip.setOnClickListener {
            supportEnterPictureInPictureMode()
        }
    }

    /**
     * Below Android O picture-in-picture cannot be entered, so the button takes up no space there.
     */
    private fun togglePipControlsIfSupported() {
        if (isPictureInPictureSupported()) {
            binding.togglePip.visibility = View.VISIBLE
        } else {
            binding.togglePip.visibility = View.GONE
        }
    }

    /**
     * When the user leaves the activity, for example with Home, the video keeps showing in a small
     * window instead of vanishing.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        supportEnterPictureInPictureMode()
    }

    private fun supportEnterPictureInPictureMode() {
        if (isPictureInPictureSupported()) {
            // The ratio is the WebView's current width over its height. For example, 1920 wide by
            // 1080 high gives 1920/1080. A view that is not laid out yet keeps the default ratio.
            val aspectRatio = with(binding.webView) {
                Rational(width, height).takeIf { width > 0 && height > 0 }
            }
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(aspectRatio).build())
        }
    }

    private fun isPictureInPictureSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * While in picture-in-picture the button is made invisible, which keeps its layout space. It
     * comes back on return to full size.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            binding.togglePip.visibility = View.INVISIBLE
        } else {
            binding.togglePip.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on every start, so coming back from the background fetches the id again, reloads the
     * page and adds the bridge again.
     */
    override fun onStart() {
        super.onStart()
        getAdvertisingIdAndStartPlayer()
    }

    private fun getAdvertisingIdAndStartPlayer() {
        // The id arrives through a callback, and nothing is loaded until it does.
        AdvertisingIdTask(this, object : AdvertisingIdTask.OnAdvertisingIdFinished {
            override fun onAdvertisingIdFinished(advertisingInfo: AdvertisingInfo) {
                loadUrl(advertisingInfo.advertId)
            }
        }).execute()
    }

    private fun loadUrl(advertId: String) {
        // The bridge must be added before loadUrl, because an added interface only shows up in
        // pages loaded afterwards.
        binding.webView.addJavascriptInterface(OrfOnJavaScriptInterface(advertId), "orfonapp")
        binding.webView.loadUrl(getVideoUrl())
    }

    /**
     * Opens the link in whichever app handles it, and only logs the failure when no app does. True
     * is returned either way, so the WebView never loads the link itself.
     */
    private fun handleUri(uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app opens %s", uri)
        }

        return true
    }

    /**
     * Only one extra decides the URL, checked in this order. For example, segmentId abc with
     * episodeId also set gives the endpoint plus #/segment/abc. With only vod xyz set, it gives
     * the endpoint plus ?vod#xyz.
     */
    private fun getVideoUrl(): String {
        if (segmentId != null) {
            return "${getEndpoint()}#/segment/$segmentId"
        }

        if (episodeId != null) {
            return "${getEndpoint()}#/episode/$episodeId"
        }

        if (vod != null) {
            return "${getEndpoint()}?vod#$vod"
        }

        if (params != null) {
            return "${getEndpoint()}#$params"
        }

        return getEndpoint()
    }

    /**
     * Page scripts can call getAdvertisingId because of the annotation. It returns the id fixed at
     * construction.
     */
    private class OrfOnJavaScriptInterface(val advertId: String) {
        @JavascriptInterface
        fun getAdvertisingId(): String {
            return advertId
        }
    }
}
