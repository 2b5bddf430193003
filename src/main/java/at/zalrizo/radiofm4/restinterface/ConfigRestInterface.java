/*
 * Retrofit endpoint that fetches the app configuration, with the platform query parameter fixed to
 * android in the path.
 */
package at.zalrizo.radiofm4.restinterface;

import at.zalrizo.radiofm4.general.model.Config;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConfigRestInterface {

    @GET("config?platform=android")
    Call<Config> getConfig();
}
