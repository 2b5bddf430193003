/*
 * A story image reference holding only a nullable src string.
 */
package at.zalrizo.radiofm4.stories.models

import androidx.annotation.Keep

@Keep
data class StoryImage(val src: String?)
