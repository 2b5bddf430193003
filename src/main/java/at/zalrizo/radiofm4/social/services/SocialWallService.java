/*
 * Loads the social wall over the REST interface and reports the outcome as events on the shared
 * Otto bus instead of returning it. load only enqueues an asynchronous call. Its callback posts
 * either a loaded event carrying the reordered item list or a failure event. A caller must be
 * registered on the bus to learn the result.
 */
package at.zalrizo.radiofm4.social.services;

import at.zalrizo.radiofm4.restinterface.FlypSiteInterface;
import at.zalrizo.radiofm4.social.events.LoadingSocialWallFailedEvent;
import at.zalrizo.radiofm4.social.events.SocialWallLoadedEvent;
import at.zalrizo.radiofm4.social.models.GetSocialWallResponse;
import at.zalrizo.radiofm4.util.OttoBus;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class SocialWallService {

    private FlypSiteInterface restInterface;

    @Inject
    public SocialWallService(FlypSiteInterface restInterface) {
        this.restInterface = restInterface;
    }

    public void load() {
        this.restInterface.getInitialWall().enqueue(new SocialWallCallback());
    }

    private class SocialWallCallback implements Callback<GetSocialWallResponse> {

        @Override
        public void onResponse(Call<GetSocialWallResponse> call, Response<GetSocialWallResponse> response) {
            // Retrofit gives a null body for unsuccessful status codes, so such responses count as
            // failures, just like network errors in onFailure. Items pass through
            // ReorderSocialListBuilder before they are posted.
            if (response != null && response.body() != null) {
                OttoBus.get().post(new SocialWallLoadedEvent(
                        new ReorderSocialListBuilder(response.body().getSocialItems()).build()));
            } else {
                OttoBus.get().post(new LoadingSocialWallFailedEvent());
            }
        }

        @Override
        public void onFailure(Call<GetSocialWallResponse> call, Throwable t) {
            OttoBus.get().post(new LoadingSocialWallFailedEvent());
        }

    }

}
