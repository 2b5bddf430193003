/*
 * Fetches the broadcast on air asynchronously through Retrofit and reports the outcome on the
 * shared Otto bus instead of returning it. loadBroadcastOnAir enqueues the call, and the inner
 * callback posts either a BroadcastOnAirEvent with the response body or a
 * LoadingBroadcastOnAirFailedEvent.
 */
package at.zalrizo.radiofm4.player.services;

import at.zalrizo.radiofm4.player.events.BroadcastOnAirEvent;
import at.zalrizo.radiofm4.player.events.LoadingBroadcastOnAirFailedEvent;
import at.zalrizo.radiofm4.player.models.BroadcastOnAirResponse;
import at.zalrizo.radiofm4.restinterface.RestInterface;
import at.zalrizo.radiofm4.util.OttoBus;

import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class BroadcastOnAirService {

    /**
     * Results reach the bus's subscribers, not the caller.
     */
    private Bus bus = OttoBus.get();
    private RestInterface restInterface;

    @Inject
    public BroadcastOnAirService(RestInterface restInterface) {
        this.restInterface = restInterface;
    }

    public void loadBroadcastOnAir() {
        Call<BroadcastOnAirResponse> call = this.restInterface.getBroadcastOnAir();
        // Returns at once; each call enqueues its own request, so repeated calls can post several
        // events.
        call.enqueue(new BroadcastOnAirCallback());
    }

    /**
     * A non-static inner class, so it can post on the enclosing service's bus.
     */
    private class BroadcastOnAirCallback implements Callback<BroadcastOnAirResponse> {
        @Override
        public void onResponse(Call<BroadcastOnAirResponse> call, Response<BroadcastOnAirResponse> response) {
            // An error status has no body and is reported as a failure.
            if (response.body() != null) {
                bus.post(new BroadcastOnAirEvent(response.body()));
            } else {
                bus.post(new LoadingBroadcastOnAirFailedEvent(new Throwable("no broadcast on air")));
            }
        }

        @Override
        public void onFailure(Call<BroadcastOnAirResponse> call, Throwable t) {
            // Network and conversion errors pass their Throwable on unchanged.
            bus.post(new LoadingBroadcastOnAirFailedEvent(t));
        }
    }

}
