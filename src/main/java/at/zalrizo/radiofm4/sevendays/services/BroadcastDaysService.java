/*
 * Requests the broadcast days asynchronously through RestInterface and reports the outcome on the
 * shared Otto bus instead of returning it. loadBroadcasts enqueues the call, and BroadcastCallback
 * posts either a loaded event with the days or a failed event with a cause. Subscribers must be
 * registered on the bus before the response arrives, or they miss it.
 */
package at.zalrizo.radiofm4.sevendays.services;

import at.zalrizo.radiofm4.restinterface.RestInterface;
import at.zalrizo.radiofm4.sevendays.events.BroadcastDaysLoadedEvent;
import at.zalrizo.radiofm4.sevendays.events.LoadingBroadcastDaysFailedEvent;
import at.zalrizo.radiofm4.sevendays.models.BroadcastDay;
import at.zalrizo.radiofm4.util.OttoBus;

import com.squareup.otto.Bus;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class for fetching the broadcast days.
 */
@Singleton
public class BroadcastDaysService {

    private RestInterface restInterface;
    private Bus bus;

    @Inject
    public BroadcastDaysService(RestInterface restInterface) {
        bus = OttoBus.get();
        this.restInterface = restInterface;
    }

    public void loadBroadcasts() {
        Call<List<BroadcastDay>> loadRequest = restInterface.getBroadcastDays();
        // enqueue returns at once; the callback runs later, and on Android Retrofit runs it on the
        // main thread.
        loadRequest.enqueue(new BroadcastCallback());
    }

    private class BroadcastCallback implements Callback<List<BroadcastDay>> {

        @Override
        public void onResponse(Call<List<BroadcastDay>> call, Response<List<BroadcastDay>> response) {
            // Retrofit gives a null body for non-2xx responses. A null or empty body is reported
            // as a failure.
            List<BroadcastDay> broadcastDays = response.body();
            if (broadcastDays != null && !broadcastDays.isEmpty()) {
                // The list is reversed in place before posting, so days [d1, d2, d3] from the
                // server reach subscribers as [d3, d2, d1].
                Collections.reverse(broadcastDays);
                bus.post(new BroadcastDaysLoadedEvent(broadcastDays));
            } else {
                bus.post(new LoadingBroadcastDaysFailedEvent(new Throwable("no broadcast days")));
            }
        }

        @Override
        public void onFailure(Call<List<BroadcastDay>> call, Throwable t) {
            // Network and parsing errors arrive here and are forwarded with their original
            // throwable.
            bus.post(new LoadingBroadcastDaysFailedEvent(t));
        }
    }
}
