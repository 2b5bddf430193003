/*
 * Provides a Retrofit implementation of PushInterface aimed at a fixed URL, using the graph's
 * OkHttpClient and unqualified Gson.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.PushInterface;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(complete = false, library = true)
public class PushInterfaceModule {

    @Provides
    PushInterface provideRestInterface(@Named("pushEndpoint") String server, OkHttpClient okHttpClient, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(server)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(PushInterface.class);
    }

    @Provides
    @Named("pushEndpoint")
    String provideEndpoint() {
        // Must end in "/" because Retrofit rejects base URLs without it.
        return "https://appfeeds.orf.at/Push.WebApi/";
    }

}
