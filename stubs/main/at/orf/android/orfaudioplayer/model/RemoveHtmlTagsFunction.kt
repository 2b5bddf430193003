// Replacement of the player library (at.orf.android.orfaudioplayer), written for this app from its callers.
@file:JvmName("RemoveHtmlTagsFunction")

package at.orf.android.orfaudioplayer.model

fun removeHTMLTags(text: String?): String? = text.removeHTMLTags()
