/*
 * Hosts the consent screens in one container, starting with the social overview, and closes when
 * consent is done. Whether it then opens the main screen depends on the fresh-app-start extra,
 * which defaults to true. A category extra, if present, is passed on to the main screen.
 */
package at.zalrizo.radiofm4.gdpr

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import at.zalrizo.radiofm4.MainActivity
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.ActivityGdprBinding

import org.koin.android.ext.android.inject

class GdprActivity : AppCompatActivity() {
    private val gdprRepository: GdprRepository by inject()
    private lateinit var gdprCookies: GdprCookies
    private lateinit var binding: ActivityGdprBinding
    private var isFreshAppStart: Boolean = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGdprBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Navigates only on first creation; after recreation the fragment manager restores the
        // shown fragment, and navigating again would add a second one.
        if (savedInstanceState == null) {
            GdprNavigationController(this).navigateToSocialOverview()
        }

        isFreshAppStart = intent.getBooleanExtra("fresh-app-start", true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The done action appears only once settings have been saved before, so a first-time user
        // has to go through the consent screens.
        if (gdprRepository.hasSaveData()) {
            menuInflater.inflate(R.menu.menu_gdpr, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done -> {
                // On either overview screen, done closes the activity; on deeper screens it acts
                // as back and returns one step.
                if (supportFragmentManager.findFragmentById(R.id.container) is GdprOverviewFragment
                    || supportFragmentManager.findFragmentById(R.id.container) is GdprCookiesOverviewFragment) {
                    finish()
                } else {
                    onBackPressed()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        val category = this.intent.getStringExtra("category")

        if (category != null) {
            intent.putExtra("category", category)
        }
            // When the extra marks this as not a fresh start, the activity only finishes and does
            // not open a second main screen.
            if (isFreshAppStart) {
             startActivity(intent)
           }
           finish()
    }

}
