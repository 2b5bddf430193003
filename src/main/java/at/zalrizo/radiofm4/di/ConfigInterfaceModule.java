/*
 * Builds the Retrofit client for the configuration API by combining a named endpoint with an
 * OkHttpClient and a Gson taken from elsewhere in the graph.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.ConfigRestInterface;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(
        complete = false,
        library = true
)
public class ConfigInterfaceModule {

    @Provides
    ConfigRestInterface provideRestInterface(@Named("configEndpoint") String endpoint, OkHttpClient okHttpClient, Gson gson) {
        // The provider is unscoped, so each injection builds a new Retrofit instance and interface
        // proxy.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(ConfigRestInterface.class);
    }

    @Provides
    @Named("configEndpoint")
    String provideEndpoint() {
        // Retrofit requires a base URL that has a path to end in a slash, as this one does;
        // without it, baseUrl throws.
        return "https://appfeeds.example/RadioAppBackend/api/v3/fm4/";
    }
}
