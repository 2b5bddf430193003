/*
 * Retrofit endpoint that loads the initial social wall as one JSON document, resolved against the
 * client's base URL.
 */
package at.zalrizo.radiofm4.restinterface;

import at.zalrizo.radiofm4.social.models.GetSocialWallResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FlypSiteInterface {

    @GET("rio/initial.json")
    Call<GetSocialWallResponse> getInitialWall();
}
