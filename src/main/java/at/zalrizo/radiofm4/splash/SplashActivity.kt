package at.zalrizo.radiofm4.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import at.orf.android.orfaudioplayer.api.Status
import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.ad.AdViewModel
import at.zalrizo.radiofm4.ad.OrfAdParameter
import at.zalrizo.radiofm4.databinding.ActivitySplashBinding
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * Shows a splash screen with an optional ad banner.
 */
class SplashActivity : AppCompatActivity() {

    private val adViewModel: AdViewModel by viewModel()
    private val gson: Gson by inject(named("gson"))

    // Set once a delayed load has fired, so onResume starts MainActivity directly.
    private var shouldAlreadyLoadMain = false
    /**
     * Set when the ad's own delayed load is scheduled, so the backup timer started in
     * setUpAdBanner does not start MainActivity a second time.
     */
    private var cancelBackupLoading = false

    private lateinit var binding: ActivitySplashBinding

    // Ad id passed to the ad view model
    private val AD_SID: Int = 4341940

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()

        // After a delayed load has fired, returning here skips the ad and goes straight on.
        if (shouldAlreadyLoadMain) {
            loadMain()
        }

        setUpAdBanner()
    }

    /**
     * Loads the ad banner
     */
    private fun setUpAdBanner() {
        // Started before the ad request, so MainActivity still opens after 3 seconds if the ad
        // never answers.
        loadMainDelayedBackup()
        OrfAdParameter(this, gson).also { it.sitepage = "fm4-orf-at-splash" }.also {
            // Any status other than SUCCESS, including loading, starts MainActivity at once.
            adViewModel.loadAd(AD_SID, it).observe(this, { resource ->
                if (resource == null) return@observe
                when (resource.status) {
                    Status.SUCCESS -> {
                        Timber.d("Show Ad")
                        binding.banner.removeAllViews()
                        binding.banner.addView(resource.data?.webView)
                        binding.splashForeground.isGone = true
                        loadMainDelayed()
                    }
                    else -> {
                        Timber.d("Hide Ad")
                        binding.splashForeground.isVisible = true
                        loadMain()
                    }
                }
            })
        }
    }

    private fun loadMainDelayed() {
        // Keeps the shown ad on screen for 3 seconds before moving on.
        binding.splashForeground.postDelayed({
            shouldAlreadyLoadMain = true
            cancelBackupLoading = true
            loadMain()
        }, 3_000)
    }

    private fun loadMainDelayedBackup() {
        binding.splashForeground.postDelayed({
            if (!cancelBackupLoading) {
                shouldAlreadyLoadMain = true
                loadMain()
            }
        }, 3_000)
    }

    /**
     * Starts the main activity. Passes the incoming "category" extra.
     */
    fun loadMain() {
        // Once the splash is finishing, MainActivity has been started already; the other timer
        // starts it no second time.
        if (isFinishing) return
        // A missing extra passes null through, so MainActivity receives a null "category".
        intent.getStringExtra("category").let { category ->
            Intent(this, MainActivity::class.java).also { intent ->
                intent.putExtra("category", category)
            }.also {
                startActivity(it)
            }
        }
        // Finishing removes the splash from the back stack.
        finish()
    }
}
