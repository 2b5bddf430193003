/*
 * One page of stories and promo stories, plus the next page number.
 */
package at.zalrizo.radiofm4.stories.models

import androidx.annotation.Keep

@Keep
data class StoryResponse(
    val nextPage: Int?,
    val stories: List<Story>?,
    val promoStories: List<Story>?
)
