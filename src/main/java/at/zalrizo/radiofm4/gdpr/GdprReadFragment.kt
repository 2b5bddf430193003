/*
 * Shows a web page whose URL travels in the fragment arguments, set by create and read once the
 * view exists.
 */
package at.zalrizo.radiofm4.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentGdprReadBinding

/**
 * A page of the privacy statement.
 */
class GdprReadFragment : Fragment() {

    private var _binding: FragmentGdprReadBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGdprReadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws IllegalStateException for an instance not built through create;
        // a missing url key becomes an empty string rather than null.
        binding.webView.loadUrl(requireArguments().getString(URL).orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val URL = "url"

        /**
         * Keeping the URL in arguments preserves it when the fragment manager recreates the
         * fragment, which a constructor parameter would not.
         */
        fun create(url: String) = GdprReadFragment().apply { arguments = bundleOf(URL to url) }
    }
}
