/*
 * Requests ads from the AdManager and reports the outcome on the shared Otto bus instead of
 * returning it. Each loadAd call passes a fresh callback, which posts OnAdLoadedEvent on success
 * or OnAdFailedEvent on failure. Callers receive results by subscribing on that bus.
 */
package at.zalrizo.radiofm4.ad;

import at.orf.orfads.AdException;
import at.orf.orfads.AdManager;
import at.orf.orfads.AdParameter;
import at.orf.orfads.AdResponse;
import at.zalrizo.radiofm4.util.OttoBus;

import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AdService {
    /**
     * Taken from OttoBus.get() when the service is created, so events go to whatever is registered
     * on that bus.
     */
    private Bus bus = OttoBus.get();
    private AdManager adManager;

    @Inject
    public AdService(AdManager adManager) {
        this.adManager = adManager;
    }

    public void loadAd(int spaceId, AdParameter adParameter) {
        // Passes null as the report tail id; the other overload lets callers supply one.
        adManager.call(spaceId, null, adParameter, new AdCallback());
    }

    public void loadAd(int spaceId, String reportTailId, AdParameter adParameter) {
        adManager.call(spaceId, reportTailId, adParameter, new AdCallback());
    }


    /**
     * A non-static inner class, so it can post on the enclosing service's bus.
     */
    private class AdCallback implements AdManager.OnAddCallCallback {
        @Override
        public void onAddCallSuccessful(AdResponse adResponse) {
            bus.post(new OnAdLoadedEvent(adResponse));
        }

        @Override
        public void onAddCallFailed(AdException e) {
            bus.post(new OnAdFailedEvent(e));
        }
    }
}
