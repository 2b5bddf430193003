/*
 * Inflates the consent overview and wires its three buttons to GdprNavigationController, each of
 * which pushes a new screen onto the back stack.
 */
package at.zalrizo.radiofm4.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentGdprOverviewBinding

/**
 * What the consent covers, with the ways on to the social media choice, the cookies and the
 * privacy statement.
 */
class GdprOverviewFragment : Fragment() {

    private var _binding: FragmentGdprOverviewBinding? = null
    /**
     * Throws through !! if touched before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGdprOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One controller serves all three listeners; it holds only the activity, so creating it
        // once here is enough.
        val navigation = GdprNavigationController(requireActivity())
        binding.gdprSocial.setOnClickListener { navigation.navigateToSocialMedia() }
        binding.gdpr.setOnClickListener { navigation.navigateToCookiesOverview() }
        // null makes the controller fall back to the R.string.gdpr_url address.
        binding.readGdpr.setOnClickListener { navigation.navigateToReadGdpr(null) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
