package at.zalrizo.radiofm4.push.models

import at.orf.android.orfaudioplayer.api.Status

/**
 * How a subscription change went, and for which topic ([data]).
 */
class PushSubscribeNetworkState<T>(val status: Status, val data: T?)
