/*
 * Registers a Koin module whose single RabApi Retrofit client targets the v3 radio API path. It
 * takes the OkHttpClient and Gson unqualified from Koin, so it does not use the Flipside DateTime
 * adapter.
 */
package at.zalrizo.radiofm4.di

import at.orf.android.orfaudioplayer.api.RabApi
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * File-private, so the provideEndpoint functions in the other files of this package do not clash.
 */
private fun provideEndpoint(): String {
    return "https://api.radio-feeds.example/radio-api/api/v3/fm4/"
}

fun provideRabRestInterface(endpoint: String, okHttpClient: OkHttpClient, gson: Gson): RabApi = Retrofit.Builder()
        .baseUrl(endpoint)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(RabApi::class.java)

val rabNetworkModule = module {
    single(named("rabEndpoint")) { provideEndpoint() }

    single { provideRabRestInterface(get(named("rabEndpoint")), get(), get()) }
}
