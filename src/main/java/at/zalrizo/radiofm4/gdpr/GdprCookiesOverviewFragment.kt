package at.zalrizo.radiofm4.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R

/**
 * What the cookies are for, with the way on to the cookie choice.
 */
class GdprCookiesOverviewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gdpr_cookies_overview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.gdpr).setOnClickListener { GdprNavigationController(requireActivity()).navigateToCookies() }
    }
}
