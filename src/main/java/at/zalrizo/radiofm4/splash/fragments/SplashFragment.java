/*
 * Shows a splash screen with an ad banner, then opens either the GDPR consent screen or the main
 * activity. Each onResume registers on the bus, requests an ad and schedules a fallback start
 * three seconds later. A loaded ad hides the foreground image and schedules its own start three
 * seconds on, while a failed ad starts at once. loadMain acts only while resumed, and
 * shouldAlreadyLoadMain lets a start that fired while paused run on the next resume.
 */
package at.zalrizo.radiofm4.splash.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import at.orf.orfads.AdResponse;
import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.ad.AdService;
import at.zalrizo.radiofm4.ad.OnAdFailedEvent;
import at.zalrizo.radiofm4.ad.OnAdLoadedEvent;
import at.zalrizo.radiofm4.ad.OrfAdParameter;
import at.zalrizo.radiofm4.base.BaseFragment;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.gdpr.GdprActivity;
import at.zalrizo.radiofm4.gdpr.GdprSettings;
import at.zalrizo.radiofm4.gdpr.GdprStore;
import at.zalrizo.radiofm4.main.activities.MainActivity;
import at.zalrizo.radiofm4.util.Logger;
import at.zalrizo.radiofm4.util.OttoBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class SplashFragment extends BaseFragment {

    private static final int AD_SID = 4341940;

    @BindView(R.id.splashForeground)
    ImageView splashForeground;

    @Inject
    GdprStore gdprStore;

    @BindView(R.id.banner)
    ViewGroup banner;

    @Inject
    AdService adService;

    private AdResponse adResponse;

    private Bus bus;

    /**
     * Set once a delayed start has fired. onResume then calls loadMain again, covering a start
     * that was skipped because the fragment was not resumed.
     */
    private boolean shouldAlreadyLoadMain;

    /**
     * Set by the ad-driven start so that the fallback timer does nothing if it fires afterwards;
     * it has no effect once the fallback has already run.
     */
    private boolean cancelBackupLoading;

    public SplashFragment() {
        bus = OttoBus.get();
        shouldAlreadyLoadMain = false;
        cancelBackupLoading = false;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection happens on attach, so gdprStore and adService are set by the time onResume
        // uses them.
        new InjectorHelper(activity).inject(this);
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows resume and pause, so ad events posted while paused do not reach
        // this fragment.
        this.bus.register(this);
        if (shouldAlreadyLoadMain) {
            loadMain();
        }
        setUpAdBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Both the fallback timer and the ad request start on every resume, so each return to the
     * screen schedules another three-second fallback.
     */
    private void setUpAdBanner() {
        loadMainDelayedBackup();

        OrfAdParameter parameter = new OrfAdParameter(getActivity());
        parameter.setSitepage(getString(R.string.tag_splash));
        adService.loadAd(AD_SID, parameter);
    }

    @Subscribe
    public void onAdLoaded(OnAdLoadedEvent event) {
        Logger.d("SHOW AD");
        banner.removeAllViews();
        // The ad's WebView replaces whatever an earlier load left in the banner, and the
        // foreground image is hidden while the ad is shown.
        banner.addView(event.getAdResponse().getWebView());
        splashForeground.setVisibility(View.GONE);
        loadMainDelayed();
    }

    @Subscribe
    public void onLoadingAdFailed(OnAdFailedEvent event) {
        Logger.d("ADCALL FAILED!!!!!!!!");
        splashForeground.setVisibility(View.VISIBLE);
        loadMain();
    }


    public void loadMainDelayed() {
        // Runs on the UI thread after 3000 ms through the foreground view's handler. Both flags
        // are set before loadMain, so the fallback is suppressed even if this start is skipped.
        splashForeground.postDelayed(new Runnable() {
            @Override
            public void run() {
                shouldAlreadyLoadMain = true;
                cancelBackupLoading = true;
                loadMain();
            }
        }, 3000);
    }

    public void loadMainDelayedBackup() {
        splashForeground.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the ad-driven start has already run.
                if (!cancelBackupLoading) {
                    shouldAlreadyLoadMain = true;
                    loadMain();
                }
            }
        }, 3000);
    }

    /**
     * Starts the next screen immediately, subject to the same resumed check as the timers.
     */
    public void skipSplash() {
        loadMain();
    }

    /**
     * Acts only while resumed; otherwise nothing happens until a later onResume sees
     * shouldAlreadyLoadMain. The launching intent's "category" and "url" extras are forwarded to
     * whichever activity starts.
     */
    public void loadMain() {
        Log.d("BLA", "Splash load main");
        if (isResumed()) {

            String category = getActivity().getIntent().getStringExtra("category");
            String url = getActivity().getIntent().getStringExtra("url");

            // The null check on getSavedAt comes before both date tests, so they never dereference
            // null. Example: settings saved 15 days ago without marketing cookies exceed 14 days
            // and lead to consent, while with marketing cookies they are within 18 months and lead
            // to main.
            final GdprSettings settings = gdprStore.getSettings();

            // Whenever GDPR data is not set or social only once was chosen or the 14 days
            // (18 months with marketing cookies) are over
            if (!gdprStore.hasData()
                    || settings.getSocial() == GdprSettings.Companion.getSOCIAL_ONLY_ONCE()
                    || settings.getSavedAt() == null
                    || (!settings.getMarketingCookies() && settings.getSavedAt().plusDays(14).isBefore(new DateTime()))
                    || (settings.getMarketingCookies() && settings.getSavedAt().plusMonths(18).isBefore(new DateTime()))) {
                Intent i = new Intent(getActivity(), GdprActivity.class);
                i.putExtra("category", category);
                i.putExtra("url", url);
                startActivity(i);
            } else {
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.putExtra("category", category);
                i.putExtra("url", url);
                startActivity(i);
                getActivity().finish();
            }

        }
    }

}
