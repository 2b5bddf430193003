/*
 * Shows the marketing cookie choice. It loads the saved settings into a switch and keeps the
 * switch and the settings object in step. Accept-all or save stores the settings, writes the
 * matching web cookie, and hands control back to the host, which both paths cast to GdprActivity.
 * The read and info buttons open the privacy text, where the info buttons jump to a section.
 */
package at.zalrizo.radiofm4.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import at.zalrizo.radiofm4.databinding.FragmentGdprCookieBinding

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.inject

class GdprCookieFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentGdprCookieBinding? = null
    private val binding get() = _binding!!

    val gdprRepository: GdprRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    lateinit var gdprSettings: GdprSettings
    lateinit var gdprCookies: GdprCookies

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentGdprCookieBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switch is filled before its listener is attached, so loading the saved value does
        // not fire the listener. The cookie helper must exist before any save button can be
        // pressed.
        loadSettings()
        initCookieManager()
        initMarketingCookiesSwitch()
        binding.acceptAllCookiesButton.setOnClickListener {
            activity?.let {
                // Accept-all turns marketing on in the settings whatever the switch shows, and
                // only then saves.
                gdprSettings.marketingCookies = true
                saveSetting()
                (it as GdprActivity).startMainActivity()
            }
        }

        binding.saveButton.setOnClickListener {
            activity?.let {
                saveSetting()
                (it as GdprActivity).startMainActivity()
            }
        }

        binding.readGdpr.setOnClickListener {
            activity?.let {
                // Passing null opens the privacy text with no section anchor; the info buttons
                // below pass a target inside it.
                GdprNavigationController(activity = it).navigateToReadGdpr(null)
            }

        }

        binding.infoButton1.setOnClickListener {
            activity?.let {
                GdprNavigationController(activity = it).navigateToReadGdpr("https://orf.at/stories/datenschutz-cookies/#notwendigecookies")
            }
        }

        binding.infoButton2.setOnClickListener {
            activity?.let {
                GdprNavigationController(activity = it).navigateToReadGdpr("https://orf.at/stories/datenschutz-cookies/#marketingcookies")
            }
        }
    }

    private fun initCookieManager() {
        gdprCookies = GdprCookies(activity)
    }

    private fun loadSettings() {
        gdprSettings = gdprRepository.settings
        binding.marketingCookiesSwitch.isChecked = gdprSettings.marketingCookies
    }

    private fun initMarketingCookiesSwitch() {
        binding.marketingCookiesSwitch.setOnCheckedChangeListener {
                buttonView, isChecked -> gdprSettings.marketingCookies = isChecked
        }
    }

    /**
     * Persists the settings first, then writes the marketing cookie from the same value, so the
     * stored setting and the cookie agree.
     */
    private fun saveSetting() {
        gdprRepository.saveSettings(gdprSettings, true)
        gdprCookies.setMarketingEnabledCookie(gdprSettings.marketingCookies)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun create(): GdprCookieFragment = GdprCookieFragment()
    }
}
