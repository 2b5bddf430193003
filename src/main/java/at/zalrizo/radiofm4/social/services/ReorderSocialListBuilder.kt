package at.zalrizo.radiofm4.social.services

import at.zalrizo.radiofm4.social.models.SocialItem

/**
 * Puts the wall's posts in order, newest first; items without a message go last.
 */
class ReorderSocialListBuilder(private val socialItems: List<SocialItem>) {

    /**
     * Items with no message sort as Long.MIN_VALUE, so they go last. The sort is stable, so equal
     * times keep their feed order.
     */
    fun build(): List<SocialItem> = socialItems.sortedByDescending { it.message?.time?.millis ?: Long.MIN_VALUE }
}
