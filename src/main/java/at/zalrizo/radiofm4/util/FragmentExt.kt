/*
 * Shows a Snackbar from a fragment, attached to the activity's navigation host view. It shows a
 * fixed network-error text, a fixed permission-denied text, or a message the caller passes in.
 * Each function does nothing when the fragment has no activity.
 */
package at.zalrizo.radiofm4.util

import android.widget.TextView

import androidx.fragment.app.Fragment

import at.zalrizo.radiofm4.R

import com.google.android.material.snackbar.Snackbar

fun Fragment.networkError() {
    activity?.apply {
        val snackbar = Snackbar.make(
            findViewById(R.id.my_nav_host_fragment),
            resources.getString(R.string.no_network),
            Snackbar.LENGTH_SHORT
        )

        snackbar.show()
    }
}

fun Fragment.message(message: String) {
    activity?.apply {
        val snackbar = Snackbar.make(
            findViewById(R.id.my_nav_host_fragment),
            message,
            Snackbar.LENGTH_LONG
        )

        // Lets the caller's message run to four lines, so longer text is not cut off early.
        val textView = snackbar.view.findViewById(androidx.navigation.ui.R.id.snackbar_text) as TextView
        textView.maxLines = 4
        snackbar.show()
    }
}

fun Fragment.permissionDenied() {
    activity?.apply {
        val snackbar = Snackbar.make(
            findViewById(R.id.my_nav_host_fragment),
            resources.getString(R.string.permission_denied),
            Snackbar.LENGTH_SHORT
        )

        snackbar.show()
    }
}
