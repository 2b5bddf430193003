/*
 * Provides a Retrofit implementation of StoriesRestInterface for a fixed feed URL, built from the
 * graph's OkHttpClient and unqualified Gson.
 */
package at.zalrizo.radiofm4.di;

import at.zalrizo.radiofm4.restinterface.StoriesRestInterface;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(complete = false, library = true)
public class StoryInterfaceModule {

    @Provides
    StoriesRestInterface provideRestInterface(@Named("storyEndpoint") String server, OkHttpClient okHttpClient, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(server)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(StoriesRestInterface.class);
    }

    @Provides
    @Named("storyEndpoint")
    String provideEndpoint() {
        // The trailing "/" is required by Retrofit's baseUrl, and relative paths in
        // StoriesRestInterface resolve below this path.
        return "https://appfeeds.orf.at/RadioAppBackend/api/v3/Fm4/";
    }

}
