package at.zalrizo.radiofm4.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R

/**
 * A page of the privacy statement.
 */
class GdprReadFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_gdpr_read, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<WebView>(R.id.webView).loadUrl(requireArguments().getString(URL).orEmpty())
    }

    companion object {
        private const val URL = "url"

        fun create(url: String) = GdprReadFragment().apply { arguments = bundleOf(URL to url) }
    }
}
