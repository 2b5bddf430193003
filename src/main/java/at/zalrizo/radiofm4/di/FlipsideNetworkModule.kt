/*
 * Builds a Koin module that exposes one FlypSiteInterface Retrofit client. The client combines the
 * feed's base URL, an OkHttpClient taken from Koin, and a Gson whose DateTime fields are read
 * through FlipsideDateTimeDeserializer. Named qualifiers keep this endpoint and this Gson apart
 * from the same types bound by the other network modules.
 */
package at.zalrizo.radiofm4.di

import at.zalrizo.radiofm4.api.FlypSiteInterface
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.Locale

private fun provideEndpoint(): String {
    // Retrofit rejects a base URL that does not end in a slash, so interface paths resolve beneath
    // initial.json/.
    return "https://flipside-feed.example/v1/APP_ID_PLACEHOLDER/s/out1/initial.json/"
}

fun provideGsonFlipside(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, FlipsideDateTimeDeserializer())
        .create()
}

fun provideFlipsideRestInterface(endpoint: String, okHttpClient: OkHttpClient, gson: Gson): FlypSiteInterface = Retrofit.Builder()
        .baseUrl(endpoint)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(FlypSiteInterface::class.java)

val flipsideNetworkModule = module {
    single(named("flipsideEndpoint")) { provideEndpoint() }
    // Qualified because the push and radio API modules ask for an unqualified Gson without this
    // DateTime adapter.
    single(named("gsonFlipside")) { provideGsonFlipside() }

    single { provideFlipsideRestInterface(get(named("flipsideEndpoint")), get(), get(named("gsonFlipside")) ) }
}

/**
 * A fixed English locale lets day and month names such as "Tue" and "Mar" parse whatever the
 * device locale is.
 */
private val dateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH)

/**
 * Reads the feed's dates, such as "Tue, 05 Mar 2024 14:00:00 +0100"; other text throws.
 */
class FlipsideDateTimeDeserializer : JsonDeserializer<DateTime> {
    // A non-primitive element throws here too. The parsed instant is returned in the default time
    // zone, not the "+0100" offset from the text.
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime =
        dateTimeFormatter.parseDateTime(json.asJsonPrimitive.asString)
}
