package at.zalrizo.radiofm4.traffic.models

import androidx.annotation.Keep

/**
 * A traffic report: where, and what.
 */
@Keep
data class TrafficMessage(
    val district: String? = null,
    val street: String? = null,
    val message: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
