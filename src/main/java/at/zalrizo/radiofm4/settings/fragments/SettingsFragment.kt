/*
 * Renders the settings screen and keeps the autoplay switch in sync with the stored Settings. The
 * screen also links to push settings, consent preferences, the imprint page, and the app version.
 * It also lets the user request exemption from battery optimization. onViewCreated wires the click
 * handlers first, then loads the stored settings, then attaches the autoplay listener. The battery
 * button is redrawn from PowerManager at setup and again when the system request activity returns
 * through onActivityResult.
 */
package at.zalrizo.radiofm4.settings.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentSettingsBinding
import at.zalrizo.radiofm4.gdpr.GdprActivity
import at.zalrizo.radiofm4.settings.models.Settings
import at.zalrizo.radiofm4.settings.persitance.SettingsRepository
import at.zalrizo.radiofm4.util.TypoStringBuilder
import io.didomi.sdk.Didomi
import org.koin.android.ext.android.getKoinScope

class SettingsFragment : Fragment() {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentSettingsBinding? = null

    /**
     * Throws if read outside the view's lifetime, so only view callbacks and click handlers may
     * use it.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in loadSettings; the autoplay listener mutates this object and saves it whole.
     */
    lateinit var settings: Settings

    /**
     * Request code that lets onActivityResult recognise the return from the battery-optimization
     * request.
     */
    private val IGNORE_OPTIMIZATION_REQUEST = 111

    /**
     * Resolved from the Koin scope on first access, with synchronized lazy initialisation.
     */
    val settingsStore: SettingsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<SettingsRepository>() }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases references to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initClicks()

        // Order matters: isChecked is set before initControls attaches the change listener, so
        // showing the stored value does not trigger a save.
        loadSettings()
        initControls()

        showAppVersion()

        initBatteryOptimization()
    }

    private fun initClicks() {
        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.notifications.setOnClickListener {
            // Navigates to the push destination with the push title as first argument and null as
            // second.
            findNavController().navigate(SettingsFragmentDirections.actionSettingsDestToPushDest(getString(R.string.push_title), null))

        }

        binding.gdpr.setOnClickListener {
            // Any exception from Didomi is logged and swallowed so the tap cannot crash the
            // screen.
            try {
                Didomi.getInstance().showPreferences(activity)
            } catch (e: Exception) {
                Log.e("App", "Error while opening Didomi prefereces", e)
            }
        }

        binding.gdprSocial.setOnClickListener {
            startActivity(Intent(context, GdprActivity::class.java))
        }

        binding.impressRootLayout.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(getString(R.string.imprint_url))
            }
            activity?.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        trackOewa()
    }

    private fun showAppVersion() {
        try {
            // Builds a label such as "v 1.2 (34)" from the package info; any exception leaves the
            // text as it was.
            val versionName = binding.versionName.context.packageManager.getPackageInfo(binding.versionName.context.packageName, 0).versionName
            val versionCode = binding.versionName.context.packageManager.getPackageInfo(binding.versionName.context.packageName, 0).versionCode
            binding.versionName.text = "v $versionName ($versionCode)"
        } catch (ex: Exception) {
        }
    }

    private fun loadSettings() {
        // The repository supplies a default Settings when nothing usable is stored.
        settings = settingsStore.getSettings()

        binding.autoPlay.isChecked = settings.isAutoPlay
    }

    private fun initControls() {
        initAutoplaySetting()
    }

    /**
     * Builds a two-part label: a bold black title, an empty line, then a smaller grey description.
     */
    private fun initAutoplaySetting() {
        // title
        val boldGreyPrimary = TypoStringBuilder(activity).append(getString(R.string.setting_autoplay))
                .color(R.color.black)
                .fontSize(R.dimen.font_size_38)
                .bold()
                .appendEmptyLine()
                .append(getString(R.string.setting_autoplay_description))
                .color(R.color.grey)
                .fontSize(R.dimen.font_size_32).build()

        binding.autoPlay.text = boldGreyPrimary

        // Every toggle writes the complete Settings object immediately.
        binding.autoPlay.setOnCheckedChangeListener { btn, isChecked ->
            settings.isAutoPlay = isChecked
            saveSetting()
        }
    }

    private fun saveSetting() {
        settingsStore.saveSettings(settings)
    }

    private fun trackOewa() {
    }

    private fun initBatteryOptimization() {
        // Set state of battery button (or message)
        checkBatteryButtonState()

        // Click handling
        binding.batteryButton.setOnClickListener {

            val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager

            // Launches the system request only while the app is not exempt; once exempt, tapping
            // the button does nothing.
            if (!powerManager.isIgnoringBatteryOptimizations("at.zalrizo.radiofm4")) {
                doCheckIgnoringBatteryOptimizations()
            }
        }

        binding.batteryDetailText.setOnClickListener {
            val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager

            // When already exempt, the detail text opens the system app-details screen for this
            // package instead.
            if (powerManager.isIgnoringBatteryOptimizations("at.zalrizo.radiofm4")) {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", "at.zalrizo.radiofm4", null)
                intent.data = uri
                startActivity(intent)
            }


        }

    }

    /**
     * Exempt means the label is settings_its_active_text, alpha is 0.4 and the detail text is
     * shown; otherwise the label is the activate text, alpha is 1.0 and the detail text is gone.
     */
    fun checkBatteryButtonState() {
        val powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager

        val deactivateButton = powerManager.isIgnoringBatteryOptimizations("at.zalrizo.radiofm4")

        val text = if (deactivateButton) {
            R.string.settings_its_active_text
        } else {
            R.string.settings_activate_button
        }
        binding.batteryButton.text = getString(text)
        val alpha = if (deactivateButton) {
            0.4f
        } else {
            1.0f
        }
        binding.batteryButton.alpha = alpha

        binding.batteryDetailText.visibility = if (deactivateButton) View.VISIBLE else View.GONE
    }

    private fun doCheckIgnoringBatteryOptimizations() {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:at.zalrizo.radiofm4")
        // The result code is not used; onActivityResult re-reads the state from PowerManager.
        startActivityForResult(intent, IGNORE_OPTIMIZATION_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is passed to super and otherwise ignored.
        if (requestCode == IGNORE_OPTIMIZATION_REQUEST) {
            checkBatteryButtonState()
        }
    }
}
