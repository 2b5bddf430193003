package at.zalrizo.radiofm4.push.models

import androidx.annotation.Keep

/**
 * What the push server gives back for a registered messaging token; topics and messages go by it.
 */
@Keep
data class TokenIdentifier(val tokenIdentifier: String? = null)
