package at.zalrizo.radiofm4.di

import at.orf.android.orfaudioplayer.api.ClubOe3Api
import at.orf.android.orfaudioplayer.api.RadioApi
import at.zalrizo.radiofm4.api.StoryApi
import at.zalrizo.radiofm4.api.TrafficApi
import at.zalrizo.radiofm4.gdpr.GdprStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Dates travel as ISO-8601 strings, in the APIs and in the stored settings alike.
 */
fun provideGson(): Gson = GsonBuilder()
    .registerTypeAdapter(DateTime::class.java, GdprStore.DateTimeDeserializer())
    .registerTypeAdapter(DateTime::class.java, GdprStore.DateTimeSerializer())
    .create()

/**
 * Builds one Retrofit per API. Retrofit rejects an endpoint whose path does not end in "/".
 */
fun <T> provideRestInterface(endpoint: String, okHttpClient: OkHttpClient, gson: Gson, api: Class<T>): T = Retrofit.Builder()
    .baseUrl(endpoint)
    .client(okHttpClient)
    .addConverterFactory(GsonConverterFactory.create(gson))
    .build()
    .create(api)

/**
 * The shared OkHttpClient and Gson, and the story, radio, message and traffic APIs.
 */
val restInterfaceModule = module {
    // One client for all APIs, so they share its connection pool and threads.
    single { OkHttpClient() }
    single { provideGson() }
    // The same Gson instance, also reachable under the name "gson".
    single(named("gson")) { get<Gson>() }
    // The trailing slash makes the story paths resolve under the endpoint.
    single(named("storyEndpoint")) { "https://appfeeds.radio-feeds.example/RadioAppBackend/api/v3/fm4/" }
    single { provideRestInterface(get(named("storyEndpoint")), get(), get(), StoryApi::class.java) }
    // rabEndpoint is looked up by name when this API is first requested; Koin fails then if
    // nothing is registered under that name.
    single { provideRestInterface(get(named("rabEndpoint")), get(), get(), RadioApi::class.java) }
    single { provideRestInterface(get(named("rabEndpoint")), get(), get(), ClubOe3Api::class.java) }
    single { provideRestInterface(get(named("rabEndpoint")), get(), get(), TrafficApi::class.java) }
}
