/*
 * Registers a Koin module whose single PushApi Retrofit client is built on the push endpoint. It
 * takes the OkHttpClient and Gson unqualified from Koin, so both must be bound without a name
 * elsewhere.
 */
package at.zalrizo.radiofm4.di

import at.zalrizo.radiofm4.push.api.PushApi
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
    return "https://push.radio-feeds.example/Push.WebApi/"
}

fun providePushRestInterface(endpoint: String, okHttpClient: OkHttpClient, gson: Gson): PushApi = Retrofit.Builder()
        .baseUrl(endpoint)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(PushApi::class.java)

val pushNetworkModule = module {
    single(named("pushEndpoint")) { provideEndpoint() }

    single { providePushRestInterface(get(named("pushEndpoint")), get(), get()) }
}
