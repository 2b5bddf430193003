/*
 * Loads the list of live broadcasts asynchronously through Retrofit and announces the result on
 * the shared Otto bus. loadLive enqueues the call, and LiveCallback posts a LiveLoadedEvent with a
 * non-empty list, or a LoadingLiveFailedEvent carrying either a new Throwable or the transport
 * error.
 */
package at.zalrizo.radiofm4.player.services;

import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.player.events.LiveLoadedEvent;
import at.zalrizo.radiofm4.player.events.LoadingLiveFailedEvent;
import at.zalrizo.radiofm4.restinterface.RestInterface;
import at.zalrizo.radiofm4.util.OttoBus;

import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class LiveService {

    private Bus bus = OttoBus.get();
    private RestInterface restInterface;

    @Inject
    public LiveService(RestInterface restInterface) {
        this.restInterface = restInterface;
    }

    public void loadLive() {
        Call<List<BroadcastDetail>> call = restInterface.getLive();
        // enqueue returns at once; on Android, Retrofit delivers the callback later on the main
        // thread by default.
        call.enqueue(new LiveCallback());
    }

    private class LiveCallback implements Callback<List<BroadcastDetail>>{

        @Override
        public void onResponse(Call<List<BroadcastDetail>> call, Response<List<BroadcastDetail>> response) {
            List<BroadcastDetail> broadcasts = response.body();
            // A null or empty list, as with an error status, is reported as a failure.
            if(broadcasts != null && !broadcasts.isEmpty()) {
                bus.post(new LiveLoadedEvent(broadcasts));
            } else {
                // The message is fixed, so subscribers cannot tell an error status from an empty
                // list.
                bus.post(new LoadingLiveFailedEvent(new Throwable("no live broadcast")));
            }
        }

        @Override
        public void onFailure(Call<List<BroadcastDetail>> call, Throwable t) {
            // Only transport failures reach this method.
            bus.post(new LoadingLiveFailedEvent(t));
        }

    }

}
