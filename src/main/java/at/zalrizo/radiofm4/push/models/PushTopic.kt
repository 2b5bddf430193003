package at.zalrizo.radiofm4.push.models

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A push topic, or a group of topics ([childTopics]), with whether this device gets it.
 */
@Keep
class PushTopic(
    val id: String? = null,
    val name: String? = null,
    val key: String? = null,
    val isSubscribed: Boolean? = null,
    val childTopics: List<PushTopic>? = null
) : Serializable
