/*
 * Builds a Retrofit client for one JSON service with its own Gson. That Gson reads JSON null
 * strings as "" and parses date strings into Joda DateTime values. provideRestInterface combines
 * the named endpoint, an OkHttpClient from the graph and the named Gson from provideGson. The date
 * pattern lives in a field that the inner deserializer reads, so each Gson built here parses with
 * the formatter of the module instance that created it.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.FlypSiteInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Locale;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(complete = false, library = true)
public class FlypSiteModule {

    /**
     * Matches strings such as "Tue, 15 Nov 1994 08:12:31 +0100", where Z reads the numeric offset.
     * The English locale keeps day and month names parseable whatever the device language.
     */
    private DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss Z").withLocale(Locale.ENGLISH);

    @Provides
    FlypSiteInterface provideRestInterface(@Named("flypsiteEndpoint") String server, OkHttpClient okHttpClient, @Named("flypsiteGson") Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(server)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(FlypSiteInterface.class);
    }

    @Provides
    @Named("flypsiteGson")
    Gson provideGson() {
        // The factory is asked about every type but only answers for String, so all other types
        // keep Gson's default handling apart from the DateTime deserializer.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                .create();
    }

    @Provides
    @Named("flypsiteEndpoint")
    String provideEndpoint() {
        // Relative paths declared in FlypSiteInterface resolve below this path, which is why it
        // ends in "/".
        return "https://flypsite.appspot.com/v1/YOUR_SITE_ID/s/out1/initial.json/";
    }

    /**
     * Non-static so it can read the enclosing module's dateTimeFormatter.
     */
    private class DateTimeDeserializer implements JsonDeserializer<DateTime> {

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A JSON object or array here makes getAsJsonPrimitive throw. A string not matching
            // the pattern makes parseDateTime throw IllegalArgumentException, which stops decoding
            // of the whole response.
            String stringValue = json.getAsJsonPrimitive().getAsString();
            return dateTimeFormatter.parseDateTime(stringValue);
        }
    }

    public static class StringAdapter extends TypeAdapter<String> {
        public String read(JsonReader reader) throws IOException {
            // The null token must be consumed so the reader advances past it; then "" is returned.
            // For example, {"title": null} yields title "".
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }
        public void write(JsonWriter writer, String value) throws IOException {
            // Writing does not mirror reading: a Java null is written as JSON null, while "" is
            // written as an empty string.
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    // reads JSON null strings as empty strings
    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null tells Gson this factory does not handle the type, so Gson tries the
            // next factory.
            if (rawType != String.class)
                return null;
            return (TypeAdapter<T>) new StringAdapter();
        }
    }

}
