/*
 * Lets the user pick one of three social-media consent levels with a radio group and stores the
 * choice. onViewCreated loads the stored settings and checks the matching button, then builds the
 * cookie helper, then attaches the listener, which writes each new choice into the shared
 * gdprSettings object. The save button persists that object and finishes the host activity.
 */
package at.zalrizo.radiofm4.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentGdprSocialMediaBinding
import org.koin.android.ext.android.inject

class GdprSocialMediaFragment : Fragment() {

    lateinit var gdprCookies: GdprCookies
    lateinit var gdprSettings: GdprSettings
    private var _binding: FragmentGdprSocialMediaBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private val gdprRepository: GdprRepository by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentGdprSocialMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        fun create() = GdprSocialMediaFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the listener is attached, because the listener writes into gdprSettings.
        // Checking a button here also fires no listener yet, so the loaded value is not written
        // back.
        loadSettings()

        initCookieManager()

        initRadioGroupListener()

        binding.saveButton.setOnClickListener {
            saveSetting()
            activity?.finish()
        }
    }

    private fun initCookieManager() {
        gdprCookies = GdprCookies(activity)
    }


    private fun loadSettings() {
        gdprSettings = gdprRepository.settings
        // A stored value other than these three constants leaves every button unchecked.
        when (gdprSettings.social) {
            GdprSettings.SOCIAL_ACTIVATED -> binding.gdprRadioGroup.check(R.id.activated)
            GdprSettings.SOCIAL_ONLY_ONCE -> binding.gdprRadioGroup.check(R.id.only_once)
            GdprSettings.SOCIAL_DEACTIVATED -> binding.gdprRadioGroup.check(R.id.deactivated)
        }
    }

    private fun initRadioGroupListener() {
        binding.gdprRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            val value: Int = group.findViewById<View>(checkedId).tag.toString().toInt()
            gdprSettings.social = value;
        }
    }

    /**
     * The repository is written first, then the cookie. The only-once time is recorded only for
     * SOCIAL_ONLY_ONCE.
     */
    private fun saveSetting() {
        gdprRepository.saveSettings(gdprSettings, true)
        gdprCookies.setSocialMediaCookie(gdprSettings.social)
        if (gdprSettings.social == GdprSettings.SOCIAL_ONLY_ONCE) {
            gdprRepository.saveOnlyOnceTime(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
