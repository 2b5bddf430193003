// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
package at.orf.android.orfaudioplayer.model

import android.text.Html

/**
 * The text without its HTML tags and entities; null stays null.
 */
fun String?.removeHTMLTags(): String? = this?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString().trim() }
