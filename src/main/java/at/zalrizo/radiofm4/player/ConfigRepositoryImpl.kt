/*
 * Fetches a remote JSON config, copies its stream servers, live cam, promotion interval and
 * several nested setting groups into SharedPreferences, and hands those values back with built-in
 * fallbacks. Each getter returns its default until loadConfig has stored the matching key. Stored
 * values stay across launches until a later load overwrites them.
 */
package at.zalrizo.radiofm4.player

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import at.orf.android.orfaudioplayer.api.RabApi
import at.orf.android.orfaudioplayer.repository.ConfigRepository
import at.zalrizo.radiofm4.R

import timber.log.Timber

private const val KEY_AUDIO_STREAM_SERVER = "KEY_AUDIO_STREAM_SERVER"
private const val LIVE_URL = "https://live-stream.radio.example/out/u/station/qxa/manifest.m3u8"
private const val KEY_SHOUTCAST_AUDIO_STREAM_SERVER = "KEY_SHOUTCAST_AUDIO_STREAM_SERVER"
private const val LIVE_URL_SHOUTCAST = "https://live.shoutcast.radio.example/station-q1a"
private const val KEY_ON_DEMAND_AUDIO_STREAM_SERVER = "KEY_ON_DEMAND_AUDIO_STREAM_SERVER"
private const val KEY_LIVE_CAM = "KEY_LIVE_CAM"
private const val KEY_PLAYER_PROMOTION_INTERVAL = "KEY_PLAYER_PROMOTION_INTERVAL"
private const val KEY_DIDOMI_ENABLED = "KEY_DIDOMI_ENABLED"
private const val KEY_DIDOMI_APIKEY = "KEY_DIDOMI_APIKEY"

private const val CONFIG_LIVE_URL = "https://appmeta.radio.example/configs/station/android/config.json"
private const val CONFIG_DEV_URL = "https://appmeta-test.radio.example/configs/station/android/config.json"

const val KEY_OEWA_ENABLED = "KEY_OEWA_ENABLED"
const val KEY_OEWA_BASECONTENTPATH = "KEY_OEWA_BASECONTENTPATH"
const val KEY_OEWA_OFFERID = "KEY_OEWA_OFFERID"
const val KEY_OEWA_FORCE_CUSTOM_CONSENT = "KEY_OEWA_FORCE_CUSTOM_CONSENT"
const val KEY_OEWA_IOMB_BASEURL = "KEY_OEWA_IOMB_BASEURL"

class ConfigRepositoryImpl(
    private val rabApi: RabApi,
    private val sharedPreferences: SharedPreferences
) : ConfigRepository {

    /**
     * Only CONFIG_LIVE_URL is requested. Each value is written only when the response has it. A
     * missing or empty field keeps whatever an earlier load saved. An empty body changes nothing,
     * and a non-2xx response is only logged.
     */
    override suspend fun loadConfig() {
        rabApi.getConfig(CONFIG_LIVE_URL).let {
            if (it.isSuccessful) {
                it.body()?.let { config ->
                    if (!config.audioStreamServer.isNullOrEmpty()) {
                        sharedPreferences.edit().putString(KEY_AUDIO_STREAM_SERVER, config.audioStreamServer).apply()
                    }
                    if (!config.audioStreamServerOnDemand.isNullOrEmpty()) {
                        sharedPreferences.edit().putString(KEY_ON_DEMAND_AUDIO_STREAM_SERVER, config.audioStreamServerOnDemand).apply()
                    }
                    if (!config.audioStreamServerShoutcast.isNullOrEmpty()) {
                        sharedPreferences.edit().putString(KEY_SHOUTCAST_AUDIO_STREAM_SERVER, config.audioStreamServerShoutcast).apply()
                    }
                    if (!config.liveCam.isNullOrEmpty()) {
                        sharedPreferences.edit().putString(KEY_LIVE_CAM, config.liveCam).apply()
                    }

                    config.playerPromotion?.let {
                        sharedPreferences.edit().putInt(KEY_PLAYER_PROMOTION_INTERVAL, it.interval).apply()
                    }
                    // These nested values are written in one editor that is applied at the end of
                    // the block. Unlike the server strings above, they are stored without an empty
                    // check.
                    config.oewa?.let {
                        sharedPreferences.edit {
                            putBoolean(KEY_OEWA_ENABLED, it.enabled)
                            putString(KEY_OEWA_BASECONTENTPATH, it.baseContentPath)
                            putString(KEY_OEWA_OFFERID, it.offerId)
                            putBoolean(KEY_OEWA_FORCE_CUSTOM_CONSENT, it.forceCustomConsentUsage)
                            putString(KEY_OEWA_IOMB_BASEURL, it.iombSessionBaseUrl)
                        }
                    }
                    config.didomi?.let {
                        sharedPreferences.edit().putBoolean(KEY_DIDOMI_ENABLED, it.enabled).apply()
                        sharedPreferences.edit().putString(KEY_DIDOMI_APIKEY, it.apiKey).apply()
                    }
                }
            } else {
                Timber.d("Config Call failed, because not 2xx response code")
            }
        }
    }

    /**
     * LIVE_URL is returned only while the key has never been stored.
     */
    override val liveUrl: String?
        get() = sharedPreferences.getString(KEY_AUDIO_STREAM_SERVER, LIVE_URL)

    /**
     * The fallback comes from a string resource, which is why this getter needs a Context.
     */
    override fun getOnDemandPreUrl(context: Context): String? {
        return sharedPreferences.getString(
            KEY_ON_DEMAND_AUDIO_STREAM_SERVER,
            context.getString(R.string.on_demand_stream_url_pre)
        )
    }

    override val shoutcastLiveUrl: String?
        get() = sharedPreferences.getString(KEY_SHOUTCAST_AUDIO_STREAM_SERVER, LIVE_URL_SHOUTCAST)

    override val liveCamUrl: String
        get() = TODO("Not yet implemented")

    /**
     * Returns 20 until a config with a playerPromotion section has been loaded.
     */
    override val playerPromotionInterval: Int
        get() = sharedPreferences.getInt(KEY_PLAYER_PROMOTION_INTERVAL, 20)
}
