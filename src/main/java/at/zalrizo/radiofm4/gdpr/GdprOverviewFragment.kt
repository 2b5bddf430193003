package at.zalrizo.radiofm4.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R

/**
 * What the consent covers, with the ways on to the social media choice, the cookies and the
 * privacy statement.
 */
class GdprOverviewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gdpr_overview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navigation = GdprNavigationController(requireActivity())
        view.findViewById<View>(R.id.gdpr_social).setOnClickListener { navigation.navigateToSocialMedia() }
        view.findViewById<View>(R.id.gdpr).setOnClickListener { navigation.navigateToCookiesOverview() }
        view.findViewById<View>(R.id.readGdpr).setOnClickListener { navigation.navigateToReadGdpr(null) }
    }
}
