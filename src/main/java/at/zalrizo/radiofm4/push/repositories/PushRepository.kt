/*
 * Wraps PushApi for the rest of the app, sending each call with the token identifier that
 * TokenIdentifierRepository keeps. registerToken writes that identifier; the topic, message and
 * subscription calls read it again each time through the tokenIdentifier property. Reads and
 * subscription changes are returned as liveData builders. These run their call only while observed
 * and emit a loading state before the outcome.
 */
package at.zalrizo.radiofm4.push.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import at.orf.android.orfaudioplayer.api.Resource
import at.orf.android.orfaudioplayer.api.Status
import at.zalrizo.radiofm4.push.api.PushApi
import at.zalrizo.radiofm4.push.models.PushMessage
import at.zalrizo.radiofm4.push.models.PushSubscribeNetworkState
import at.zalrizo.radiofm4.push.models.PushTopic
import timber.log.Timber

/**
 * Topics and subscriptions of this device, by the identifier the push server gave it.
 */
class PushRepository(
    private val api: PushApi,
    private val tokenIdentifierRepository: TokenIdentifierRepository
) {
    /**
     * Read from storage on every access, so an identifier saved by registerToken is used by the
     * next call.
     */
    private val tokenIdentifier: String?
        get() = tokenIdentifierRepository.getTokenIdentifier()?.tokenIdentifier

    /**
     * Registers the device's messaging token, or puts it behind the identifier already kept, and
     * keeps the identifier the push server answers with.
     */
    suspend fun registerToken(token: String) {
        // Any failure here goes to the caller, and nothing is saved.
        val kept = tokenIdentifier
        tokenIdentifierRepository.saveTokenIdentifier(
            if (kept != null) api.updateToken(kept, token) else api.registerToken(token)
        )
    }

    fun getTopics(): LiveData<Resource<List<PushTopic>>> = liveData {
        emit(Resource.loading())
        try {
            // The request runs inside the builder, so it starts when the LiveData is first
            // observed.
            emit(Resource.success(api.getTopics(tokenIdentifier)))
        } catch (e: Exception) {
            Timber.e(e)
            // Any exception, HTTP errors included, is logged and turned into an error resource.
            emit(Resource.error(e))
        }
    }

    fun getLastPushMessages(): LiveData<Resource<List<PushMessage>>> = liveData {
        emit(Resource.loading())
        try {
            emit(Resource.success(api.getLastPushMessages(tokenIdentifier)))
        } catch (e: Exception) {
            Timber.e(e)
            emit(Resource.error(e))
        }
    }

    fun subscribeTopic(topicId: String): LiveData<PushSubscribeNetworkState<String>> =
        change(topicId) { api.subscribeTopic(tokenIdentifier, topicId) }

    fun unsubscribeTopic(topicId: String): LiveData<PushSubscribeNetworkState<String>> =
        change(topicId) { api.unsubscribeTopic(tokenIdentifier, topicId) }

    /**
     * Both subscription changes share this. Every state carries the topic id, so an observer can
     * tell which topic it concerns. Loading is emitted first, and success follows only if the call
     * returned without throwing. The TokenIdentifier the API returns is discarded, because the
     * lambda's type is Unit.
     */
    private fun change(topicId: String, call: suspend () -> Unit) = liveData {
        emit(PushSubscribeNetworkState(Status.LOADING, topicId))
        try {
            call()
            emit(PushSubscribeNetworkState(Status.SUCCESS, topicId))
        } catch (e: Exception) {
            Timber.e(e)
            emit(PushSubscribeNetworkState(Status.ERROR, topicId))
        }
    }
}
