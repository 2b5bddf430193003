/*
 * Fetches the featured broadcasts asynchronously and reports the result on the shared Otto bus.
 * loadFeatured enqueues the request, and FeaturedCallback posts a loaded event with the list or a
 * failed event with the cause.
 */
package at.zalrizo.radiofm4.sevendays.services;

import at.zalrizo.radiofm4.restinterface.RestInterface;
import at.zalrizo.radiofm4.sevendays.events.FeaturedLoadedEvent;
import at.zalrizo.radiofm4.sevendays.events.LoadingFeaturedFailedEvent;
import at.zalrizo.radiofm4.sevendays.models.Featured;
import at.zalrizo.radiofm4.util.OttoBus;

import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class FeaturedService {

    private RestInterface restInterface;
    private Bus bus;

    @Inject
    public FeaturedService(RestInterface restInterface) {
        bus = OttoBus.get();
        this.restInterface = restInterface;
    }

    public void loadFeatured() {
        Call<List<Featured>> loadRequest = restInterface.getFeatured();
        // Nothing is returned, so callers learn the outcome only through the bus events.
        loadRequest.enqueue(new FeaturedCallback());
    }

    private class FeaturedCallback implements Callback<List<Featured>> {

        @Override
        public void onResponse(Call<List<Featured>> call, Response<List<Featured>> response) {
            // On a non-2xx response the body is null, which is reported as a failure.
            if (response.body() != null) {
                // Unlike the broadcast days, an empty list counts as success and is passed on as
                // received, without reordering.
                bus.post(new FeaturedLoadedEvent(response.body()));
            } else {
                bus.post(new LoadingFeaturedFailedEvent(new Throwable("no featured broadcasts")));
            }
        }

        @Override
        public void onFailure(Call<List<Featured>> call, Throwable t) {
            // Transport and parsing errors are forwarded with their original throwable.
            bus.post(new LoadingFeaturedFailedEvent(t));
        }
    }
}
