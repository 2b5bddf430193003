/*
 * Hosts the navigation host and keeps the app's chrome in step with it. onCreate inflates the
 * layout, starts a background config load, gets the player view model, sets up the bottom bar and
 * action bar, and registers a destination listener. For each screen, that listener chooses whether
 * the bottom bar, toolbar and mini player show, sets the status bar colour and sends a tracking
 * path built with OewaPath. Intents go through the push-data handler and then the deep-link
 * parser, both at launch and in onNewIntent; the parser either opens a story or asks the view
 * model to play a stream. Timed tasks start the live stream after 1.5 s when auto play is on and
 * check battery optimization after 3 s.
 */
package at.zalrizo.radiofm4

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import at.orf.android.orfaudioplayer.repository.ConfigRepository
import at.orf.android.orfaudioplayer.viewmodel.PlayerViewModel
import at.zalrizo.radiofm4.databinding.ActivityMainBinding
import at.zalrizo.radiofm4.gdpr.GdprRepository
import at.zalrizo.radiofm4.oewa.FM4OewaTracker
import at.zalrizo.radiofm4.oewa.OewaPath
import at.zalrizo.radiofm4.player.MiniPlayerFragment
import at.zalrizo.radiofm4.settings.persitance.SettingsRepository
import at.zalrizo.radiofm4.stories.ui.StoryFragmentDirections
import com.google.android.material.snackbar.Snackbar
import io.didomi.sdk.Didomi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Records whether the mini player container is slid in. It starts false, so the first
     * destination that wants the mini player triggers the slide-in animation.
     */
    private var miniPlayerVisible = false
    /**
     * Assigned in onCreate before any observer, listener or delayed task that calls it is set up,
     * so nothing may use it before onCreate runs.
     */
    lateinit var playerViewModel: PlayerViewModel
    private lateinit var binding: ActivityMainBinding

    private val oewaTracker by inject<FM4OewaTracker>()
    private val configRepository by inject<ConfigRepository>()
    private val settingsStore by inject<SettingsRepository>()
    private val gdprRepository by inject<GdprRepository>()
    /**
     * Base of the story request URL. handleStoryLink puts GetStory/ directly after it with no
     * separator of its own, so any separator must already be part of this value.
     */
    private val rabUrl by inject<String>(named("storyEndpoint"))

    /**
     * Request code that tags the battery optimization prompt started in
     * doCheckIgnoringBatteryOptimizations.
     */
    private val IGNORE_OPTIMIZATION_REQUEST = 111

    /**
     * The lint suppression covers the direct request to ignore battery optimizations. Order
     * matters here: the binding must exist before setContentView and every binding access, the nav
     * host is found only after setContentView, and the view model is fetched before the handlers
     * that call it. Push data is handled before the deep link, so an intent with both runs both,
     * and the deep link's navigation comes last.
     */
    @SuppressLint("BatteryLife")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Starts the config load and moves on without waiting; nothing later in onCreate reads its
        // result.
        loadConfig()
        playerViewModel = getViewModel()
        val navController = findNavController(R.id.my_nav_host_fragment)

        // These five tab destinations count as top level, so the action bar shows no up arrow on
        // them. A null openable layout means there is no drawer icon. The fallback listener
        // returns false, so navigating up with nothing left to pop reports that nothing was
        // handled.
        val appBarConfig = AppBarConfiguration.Builder(
            setOf(
                R.id.live_dest,
                R.id.on_demand_dest,
                R.id.social_dest,
                R.id.stories_dest,
                R.id.favorites_dest
            )
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
        appBarConfiguration = appBarConfig
        setSupportActionBar(binding.toolbar)

        setupBottomNavMenu(navController)
        setupActionBar(navController, appBarConfig)
        setUpActionBarVariations(navController)
        // Runs before the destination listener first hides or shows the mini player container.
        initMiniPlayer()
        handlePushData(intent)
        handleDeepLink(intent)
        observeMessage()
        initDidomi()
        autoPlayIfActivated()
        checkIgnoringBatteryOptimizations()
        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        resetSocialMediaOnlyOnceUsage()
    }

    private fun resetSocialMediaOnlyOnceUsage() {
        gdprRepository.resetOnlyOnceUsage()
    }

    /**
     * Posts to the main looper with a 3000 ms delay, so the prompt comes after start-up work and
     * after the 1500 ms auto play.
     */
    private fun checkIgnoringBatteryOptimizations() {
        // Check after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            doCheckIgnoringBatteryOptimizations()
        }, 3000)
    }

    private fun doCheckIgnoringBatteryOptimizations() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        // Nothing to do if battery optimizations are already ignored
        if (powerManager.isIgnoringBatteryOptimizations("at.zalrizo.radiofm4")) {
            return
        }

        // Ask only once
        val sharedPreferences = getSharedPreferences("fm4.informations", Context.MODE_PRIVATE)
        // The flag is written before the prompt is launched, so the user is asked at most once,
        // even if they dismiss or decline it.
        if (sharedPreferences.getBoolean("battery_ignore_asked", false)) {
            return
        }

        // Store the fact that we've asked them
        sharedPreferences.edit().putBoolean("battery_ignore_asked", true).apply()

        // Start the "Ignore battery optimization"-Dialog
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:at.zalrizo.radiofm4")
        // Opens the system prompt for the package given in the data URI, using the request code
        // above.
        startActivityForResult(intent, IGNORE_OPTIMIZATION_REQUEST)
    }

    /**
     * Reads the setting once per creation. When it is on, the live stream starts 1500 ms later on
     * the main thread, and this also happens again after a recreation.
     */
    private fun autoPlayIfActivated() {
        if (settingsStore.getSettings().isAutoPlay) {
            Handler(Looper.getMainLooper()).postDelayed({
                playerViewModel.playLiveStream()
            }, 1500)
        }
    }

    private fun loadConfig() {
        // GlobalScope is not tied to this activity, so the load keeps running after the activity
        // is destroyed. Any exception is logged at debug level and otherwise ignored.
        GlobalScope.launch {
            try {
                configRepository.loadConfig()
            } catch (e: Exception) {
                Timber.d("Config call failed: ${e.localizedMessage}")
            }
        }
    }

    private fun observeMessage() {
        // The activity is the lifecycle owner, so values are delivered only while it is at least
        // started. Null values are skipped, and each other value is used as a string resource id.
        playerViewModel.showMessage.observe(this) {
            if (it != null) {
                showMessage(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handlePushData(intent)
        handleDeepLink(intent)
    }

    /**
     * Switches to the stories tab first so the detail screen sits above it on the back stack, then
     * opens the detail. It passes the story id, the request URL, an empty string and the raw link.
     * Example: story id "a b" becomes rabUrl + "GetStory/a%20b?storyUrl=" followed by the encoded
     * full link.
     */
    private fun handleStoryLink(data: String, storyId: String) {
        val navController = findNavController(R.id.my_nav_host_fragment)
        navController.navigate(R.id.stories_dest)
        val storyToShow = StoryFragmentDirections.actionStoriesDestToStoryDetailDest(
            storyId,
            String.format("%sGetStory/%s?storyUrl=%s", rabUrl, Uri.encode(storyId), Uri.encode(data)),
            "",
            data
        )
        navController.navigate(storyToShow)
    }

    private fun initDidomi() {
        // Initialize the Didomi SDK
        try {
            // onReady postpones UI setup until the SDK reports that it is ready. setupUI gets this
            // activity so the consent UI can be shown over it. Any exception thrown while getting
            // the instance or registering is logged and then dropped.
            Didomi.getInstance().onReady {
                // The Didomi SDK is ready, display the preference center view or bottom dialog view if needed
                Didomi.getInstance().setupUI(this)
            }
        } catch (exception: Exception) {
            Log.e("App", "Error while initializing the Didomi SDK", exception)
        }
    }

    // todo refactor
    private fun handleDeepLink(intent: Intent?) {
        // Branches on the first path segment. Accepted shapes are m/x/storyId and stories/storyId
        // for a story, player/channel/broadcast for on-demand playback, and
        // player/channel/broadcast/time for playback from a time. Any other segment count or first
        // segment does nothing, and so does an intent with no data or no segments.
        Timber.d("deeplink onNewIntent data: ${intent?.data}")
        val pathSegments = intent?.data?.pathSegments
        // For a null Uri this would be the text "null", but it is only used once path segments
        // exist, which needs a non-null Uri.
        val data = intent?.data.toString()
        if (!pathSegments.isNullOrEmpty()) {
            when (pathSegments[0]) {
                "m" -> {
                    if (pathSegments.size == 3) {
                        handleStoryLink(data, pathSegments[2])
                    }
                }
                "stories" -> {
                    if (pathSegments.size == 2) {
                        handleStoryLink(data, pathSegments[1])
                    }
                }
                "player" -> {
                    if (pathSegments.size == 3) {
                        Timber.d("deeplink 1")
                        // A non-numeric channel plays nothing and says so.
                        val channelId = pathSegments[1].toIntOrNull() ?: return showNoBroadcastMessage()
                        val broadcastId = pathSegments[2]
                        playerViewModel.playOnDemandStream(broadcastId, channelId)
                    } else if (pathSegments.size > 3) {
                        // Only the fourth segment is read as a time; any segments after it are
                        // ignored.
                        Timber.d("deeplink 2")
                        val channelId = pathSegments[1].toIntOrNull() ?: return showNoBroadcastMessage()
                        val broadcastId = pathSegments[2]
                        // Only IllegalArgumentException is caught. That covers Joda parse failures
                        // and also the NumberFormatException from toLong, which is a subclass of
                        // it.
                        try {
                            val timeInHhMmSs = pathSegments[3]
                            Timber.d("deeplink 3")
                            // The length of the time segment picks the format. Six digits are
                            // hours, minutes and seconds, so 143005 is 14:30:05. Nine digits add
                            // milliseconds, so 143005250 is 14:30:05.250. These patterns carry no
                            // date, so Joda takes the date fields from the epoch in the default
                            // time zone.
                            if (timeInHhMmSs.length == 6) {
                                Timber.d("deeplink 4")
                                val parsedTime = // new style hhmmss
                                    DateTimeFormat.forPattern("HHmmss").parseDateTime(timeInHhMmSs)
                                playerViewModel.playOnDemandStream(
                                    broadcastId,
                                    channelId,
                                    parsedTime
                                )
                            } else if (timeInHhMmSs.length == 9) {
                                Timber.d("deeplink 5")
                                val parsedTime = // new style hhmmssSSS
                                    DateTimeFormat.forPattern("HHmmssSSS").parseDateTime(timeInHhMmSs)
                                playerViewModel.playOnDemandStream(
                                    broadcastId,
                                    channelId,
                                    parsedTime
                                )
                            } else {
                                // Any other length is read as epoch milliseconds, so 3600000 is
                                // one hour after the epoch. Non-numeric text throws
                                // NumberFormatException and lands in the catch below.
                                Timber.d("deeplink 6 $timeInHhMmSs")
                                Timber.d("deeplink 6 ${DateTime(timeInHhMmSs.toLong())}") // old style milliseconds as long
                                val parsedTime =
                                    DateTime(timeInHhMmSs.toLong()) // old style milliseconds as long
                                playerViewModel.playOnDemandStream(broadcastId, channelId, parsedTime)
                            }
                        } catch (e: IllegalArgumentException) {
                            showNoBroadcastMessage()
                        }
                    }
                }
            }
        }
    }

    private fun showNoBroadcastMessage() {
        showMessage(R.string.broadcastDetailFailedMessage)
    }

    private fun showMessage(@StringRes messageId: Int) {
        // Shows a long snackbar on the main root view.
        Snackbar.make(binding.mainRoot, messageId, Snackbar.LENGTH_LONG).show()
    }

    /**
     * A push payload is recognised by its category extra; intents without that extra are ignored.
     * Liveticker starts the live stream after 500 ms in lifecycleScope, so the wait is cancelled
     * if the activity is destroyed. Every other category opens the last push message screen.
     */
    private fun handlePushData(intent: Intent?) {
        if (intent != null) {
            intent.getStringExtra("category")?.let { category ->
                Timber.d("New Intent received with category $category")
                if (category == "Liveticker") {
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(500)
                        playerViewModel.playLiveStream()
                    }
                } else {
                    findNavController(R.id.my_nav_host_fragment)
                        .navigate(R.id.last_push_message_desc)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Paired with onPause, so the view model sees true only between resume and pause.
        playerViewModel.toggleAppInForeground(true)
    }

    override fun onPause() {
        super.onPause()

        playerViewModel.toggleAppInForeground(false)
    }

    private fun setupBottomNavMenu(navController: NavController) {
        binding.bottomNavView.setupWithNavController(navController)
    }

    private fun setupActionBar(
        navController: NavController,
        appBarConfig: AppBarConfiguration
    ) {
        setupActionBarWithNavController(navController, appBarConfig)
    }

    private fun setUpActionBarVariations(navController: NavController) {
        // Runs on every destination change: it sets up the chrome through toggleViews and then
        // sends that screen's tracking path. Calling toggleViews with no arguments shows the
        // bottom bar, toolbar and mini player with a light status bar. push_dest sends no path.
        // Unknown destinations show everything with a dark status bar and send nothing.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            when (destination.id) {
                R.id.alarm_dest -> {
                    toggleViews()
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.alarm()).build())
                }
                R.id.sleep_timer_dest -> {
                    toggleViews()
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.sleepTimer()).build())
                }
                R.id.traffic_list_dest -> {
                    toggleViews()
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.traffic())
                            .action(OewaPath.Actions.toggleView()).build())
                }
                R.id.traffic_map_dest -> {
                    toggleViews()
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.traffic()).build())
                }
                R.id.favorites_dest -> {
                    toggleViews(showNavView = true, showToolbar = false, miniPlayer = true, darkStatusBar = true)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.favorites()).build())
                }
                R.id.live_dest -> {
                    toggleViews(showNavView = true, showToolbar = false, miniPlayer = false, darkStatusBar = true)
                    // No player hit is sent when the previously tracked path contains
                    // sevendays/broadcast/.
                    if (!oewaTracker.previousPath.contains("sevendays/broadcast/")) {
                        oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.player()).build())
                    }
                }
                R.id.search_dest -> {
                    toggleViews(showNavView = false, showToolbar = false, miniPlayer = false, darkStatusBar = true)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.search()).build())
                }
                R.id.last_push_message_desc -> {
                    toggleViews(showNavView = false, showToolbar = true, miniPlayer = false, darkStatusBar = true)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.pushMessages()).build())
                }
                R.id.push_dest -> {
                    toggleViews(showNavView = false, showToolbar = true, miniPlayer = false, darkStatusBar = true)
                }
                R.id.info_dest -> {
                    toggleViews(showNavView = false, showToolbar = true, miniPlayer = false, darkStatusBar = false)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.songDetails()).build())
                }
                R.id.on_demand_dest -> {
                    toggleViews(showNavView = true, showToolbar = false, miniPlayer = true, darkStatusBar = true)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.onDemand()).build())
                }
                R.id.social_dest -> {
                    toggleViews(showNavView = true, showToolbar = false, miniPlayer = true, darkStatusBar = true)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.studio()).build())
                }
                R.id.message_dest -> {
                    toggleViews()
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.messageToOE3()).build())
                }
                R.id.about_dest -> {
                    toggleViews()
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.about()).build())
                }
                R.id.stories_dest -> {
                    toggleViews(showNavView = true, showToolbar = false, miniPlayer = true, darkStatusBar = true)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.news()).build())
                }
                R.id.story_detail_dest -> {
                    toggleViews(showNavView = true, showToolbar = true, miniPlayer = true, darkStatusBar = true)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.newsDetail()).build())
                }
                R.id.settings_dest -> {
                    toggleViews(showNavView = false, showToolbar = false, miniPlayer = false, darkStatusBar = true)
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.settings()).build())
                }
                R.id.podcasts_dest -> {
                    toggleViews()
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.podcasts()).build())
                }
                R.id.podcasts_detail_dest -> {
                    toggleViews()
                    oewaTracker.trackCategory(OewaPath.Builder().category(OewaPath.Categories.podcastEpisodes()).build())
                }
                else -> {
                    toggleViews(showNavView = true, showToolbar = true, miniPlayer = true, darkStatusBar = true)
                }
            }
            // Runs after the label is applied, so the custom title view receives the new screen's
            // label.
            setupTitle()
        }
    }

    /**
     * The action bar listener was added earlier in onCreate, so by this point it has already
     * written the destination label into the toolbar title.
     */
    private fun setupTitle() {
        // Moves the label into the custom title view and blanks the toolbar's own title, so the
        // text is not drawn twice.
        binding.toolbarTitle.text = binding.toolbar.title
        binding.toolbar.title = ""
    }

    /**
     * Bottom bar and toolbar are set to GONE rather than INVISIBLE, so they give up their layout
     * space.
     */
    private fun toggleViews(showNavView: Boolean = true, showToolbar: Boolean = true, miniPlayer: Boolean = true,
                            darkStatusBar: Boolean = false) {
        binding.bottomNavView.visibility = if (showNavView) View.VISIBLE else View.GONE
        binding.toolbar.visibility = if (showToolbar) View.VISIBLE else View.GONE
        toggleMiniPlayer(miniPlayer)
        setStatusBar(darkStatusBar)
    }

    private fun isDarkMode(): Boolean {
        // Keeps only the night bits of uiMode. Only the explicit yes value counts, so an undefined
        // night mode is treated as light.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * The navigation bar always gets secondAccent. There are three cases: a light request in light
     * mode gives white with dark icons, any dark request gives colorPrimary, and a light request
     * in dark mode gives the navigation colour. Outside the first case the visibility flags are
     * reset to 0.
     */
    private fun setStatusBar(darkStatusBar: Boolean) {
        val window = window
        window.navigationBarColor = ContextCompat.getColor(this, R.color.secondAccent)
        if (!darkStatusBar && !isDarkMode()) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
            // Assigning this replaces every other system UI visibility flag as well, not just this
            // one.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            if (darkStatusBar) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
            } else {
                window.statusBarColor =
                    ContextCompat.getColor(this, R.color.navigation) // Use the custom navigation color in dark mode
            }
            window.decorView.systemUiVisibility = 0
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.my_nav_host_fragment)
        // Returns whether navigation happened; false lets the caller handle up itself.
        return navController.navigateUp()
    }

    private fun isAccessibilityManagerEnabled(): Boolean {
        val am = this.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return am.isEnabled
    }

    private fun initMiniPlayer() {
        // With accessibility enabled, no mini player fragment is added, but toggleMiniPlayer still
        // slides the empty container in and out.
        if (!isAccessibilityManagerEnabled()) {
            val fragment =
                MiniPlayerFragment()
            // replace leaves a single mini player fragment in the container, even if one is
            // already there.
            supportFragmentManager.beginTransaction().replace(
                R.id.mini_player_container,
                fragment
            ).commit()
        }
    }

    private fun toggleMiniPlayer(show: Boolean) {
        // Animates only when the state changes, so repeated calls with the same value do nothing.
        if (!miniPlayerVisible && show) {
            doMiniPlayerAnimation(true)
            miniPlayerVisible = true
        } else if (miniPlayerVisible && !show) {
            doMiniPlayerAnimation(false)
            miniPlayerVisible = false
        }
    }

    /**
     * Slides the container using translationY over 300 ms: showing moves it from 300 px below up
     * to 0, and hiding moves it from 0 down to 300 px. The container is made visible before it
     * slides in. After sliding out it is never hidden and simply stays offset by 300 px.
     */
    private fun doMiniPlayerAnimation(displayIn: Boolean) {
        val toHeight: Float
        val fromHeight: Float
        if (displayIn) {
            fromHeight = 300f
            toHeight = 0f
            binding.miniPlayerContainer.visibility = View.VISIBLE
        } else {
            fromHeight = 0f
            toHeight = 300f
        }
        ValueAnimator.ofFloat(fromHeight, toHeight).apply {
            duration = 300
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                binding.miniPlayerContainer.translationY = animatedValue
            }
            start()
        }
    }
}
