/*
 * Holds one story's texts, links, keyword and two images; every field is nullable.
 */
package at.zalrizo.radiofm4.stories.models

import androidx.annotation.Keep

@Keep
data class Story(
    val id: String?,
    val title: String?,
    val teaser: String?,
    val storyUrl: String?,
    val originalUrl: String?,
    val keyword: String?,
    val titleImage: StoryImage?,
    val openerImage: StoryImage?
)
