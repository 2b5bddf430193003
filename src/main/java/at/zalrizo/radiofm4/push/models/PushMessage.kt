package at.zalrizo.radiofm4.push.models

import androidx.annotation.Keep
import org.joda.time.DateTime

/**
 * A push message this device got.
 */
@Keep
data class PushMessage(val title: String? = null, val message: String? = null, val sentAt: DateTime? = null)
