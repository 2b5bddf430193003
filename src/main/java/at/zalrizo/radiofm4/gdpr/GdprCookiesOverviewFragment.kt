/*
 * Inflates the cookies overview screen and routes a tap on its gdpr view to the cookie choice,
 * which GdprNavigationController pushes onto the back stack.
 */
package at.zalrizo.radiofm4.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentGdprCookiesOverviewBinding

/**
 * What the cookies are for, with the way on to the cookie choice.
 */
class GdprCookiesOverviewFragment : Fragment() {

    private var _binding: FragmentGdprCookiesOverviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGdprCookiesOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.gdpr.setOnClickListener { GdprNavigationController(requireActivity()).navigateToCookies() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected while the fragment itself
        // stays on the back stack.
        _binding = null
    }
}
