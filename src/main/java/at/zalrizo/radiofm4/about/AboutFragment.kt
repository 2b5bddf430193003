/*
 * Shows the installed app version in the about layout, reading the version name from the package
 * manager once the view exists. The binding is only held between onCreateView and onDestroyView,
 * and using it outside that span throws.
 */
package at.zalrizo.radiofm4.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentAboutBinding

/**
 * The app's version and the imprint.
 */
class AboutFragment : Fragment() {

    private var _binding: FragmentAboutBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        binding.version.text = getString(R.string.about_version, packageInfo.versionName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
