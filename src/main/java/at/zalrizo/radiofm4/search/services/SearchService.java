/*
 * Runs search queries through RestInterface and reports the outcome on the shared Otto bus instead
 * of returning it. A response with a body posts SearchLoadedEvent with its hits, while a missing
 * body or a failed call posts LoadingSearchFailedEvent. Only the latest call is kept, so
 * cancelPendingRequest reaches only the most recent search.
 */
package at.zalrizo.radiofm4.search.services;

import at.zalrizo.radiofm4.restinterface.RestInterface;
import at.zalrizo.radiofm4.search.events.LoadingSearchFailedEvent;
import at.zalrizo.radiofm4.search.events.SearchLoadedEvent;
import at.zalrizo.radiofm4.search.models.SearchResponse;
import at.zalrizo.radiofm4.util.OttoBus;

import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class SearchService {
    private Bus bus;
    private RestInterface restInterface;
    /**
     * Holds the most recent request, and each call to search replaces it.
     */
    private Call<SearchResponse> call;

    @Inject
    public SearchService(RestInterface restInterface) {
        bus = OttoBus.get();
        this.restInterface = restInterface;
    }

    public void search(String query) {
        call = restInterface.getSearch(query);
        // enqueue runs the request asynchronously, and SearchCallback receives the result later.
        call.enqueue(new SearchCallback());
    }

    public void cancelPendingRequest() {
        // A call that was created but never enqueued is left alone.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    private class SearchCallback implements Callback<SearchResponse> {
        @Override
        public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
            // A response without a body, such as an error status, is reported as a failure.
            if (response != null && response.body() != null) {
                bus.post(new SearchLoadedEvent(response.body().getSearchHits()));
            } else {
                bus.post(new LoadingSearchFailedEvent(new Throwable("search failed"), false));
            }
        }

        @Override
        public void onFailure(Call<SearchResponse> call, Throwable t) {
            // The flag lets listeners tell a call stopped by cancelPendingRequest apart from a
            // network or parsing error.
            bus.post(new LoadingSearchFailedEvent(t, call.isCanceled()));
        }
    }
}
