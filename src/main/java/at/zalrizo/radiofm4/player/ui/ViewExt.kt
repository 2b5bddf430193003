/*
 * Hides a view and, unlike INVISIBLE, frees its space in the layout.
 */
package at.zalrizo.radiofm4.player.ui

import android.view.View

fun View.gone() {
    visibility = View.GONE
}
