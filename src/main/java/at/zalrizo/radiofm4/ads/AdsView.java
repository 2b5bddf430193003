/*
 * Inflates a fixed ad layout and decides on each loadAds call whether to fetch a banner. When
 * controls are enabled, a close tap stored as bannerClosedTimestamp in the default shared
 * preferences blocks requests for three minutes. Otherwise load builds the url and fetches the
 * HTML on an AsyncTask. On the main thread it shows the page only if it contains "var adwidth",
 * then updates showAds and the listener. Links clicked in the ad open in AdsAucWebViewActivity
 * after an auc response, and in an external viewer otherwise. addType must be called before
 * loadAds.
 */
package at.zalrizo.radiofm4.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.joda.time.DateTime;

/**
 * Banner view that requests an ad page from the ad server and shows it in a web view.
 * The request url is built from the base url, the added path segments, a timestamp and the type,
 * followed by platform, app version, ressort and the added parameters.
 */
public class AdsView extends FrameLayout {


    /**
     * How many minutes a closed banner stays blocked while controls are enabled.
     */
    private final int AD_REFRESH_TIME_IN_MINUTES = 3;
    private String BASE_URL = "https://ad.adworx.at/RealMedia/ads/adstream_sx.ads/";
    private String RESSORT = "fm4";

    /**
     * Views
     */
    WebView webView;
    LinearLayout adsContainer;
    LinearLayout adControls;
    TextView closeAds;


    Context context;

    /**
     * Path segments in insertion order; createUrls appends each one with a trailing slash.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * A HashMap, so the order of the appended query parameters is not fixed, and a repeated key
     * replaces the earlier value.
     */
    private Map<String, String> parameters = new HashMap<>();
    private String type;

    /**
     * Set from the most recent response; MyWebViewClient uses it to decide where clicked links
     * open.
     */
    boolean auc = false;
    SharedPreferences preferences;
    OnAdStateChangedListener onAdStateChangedListener;

    // -1 unknown, 0 hidden, 1 visible
    int showAds = -1;

    public interface OnAdStateChangedListener {
        void onAdStateChanged(boolean visible);
    }

    public boolean isAdVisible() {
        return showAds == 1;
    }

    public AdsView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only changes visibility and notifies the listener; each caller sets showAds itself.
     */
    private void hideAds() {
        adsContainer.setVisibility(GONE);
        if (onAdStateChangedListener != null) {
            onAdStateChangedListener.onAdStateChanged(false);
        }
    }

    private void showAds() {
        adsContainer.setVisibility(VISIBLE);
        if (onAdStateChangedListener != null) {
            onAdStateChangedListener.onAdStateChanged(true);
        }
    }

    public void setOnAdStateChangedListener(OnAdStateChangedListener listener) {
        onAdStateChangedListener = listener;
    }

    /**
     * Writing 0 makes shouldDoTheAdRequest treat the banner as never closed, so the next loadAds
     * fetches again.
     */
    public void resetAdBlockTimestamp() {
        if (preferences != null) {
            preferences.edit().putLong("bannerClosedTimestamp", 0L).commit();
        }
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }


    private void init(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ads_view_fixed, this, true);
        webView = findViewById(R.id.adsWebView);
        adsContainer = findViewById(R.id.adsContainer);
        adControls = findViewById(R.id.adControls);
        closeAds = findViewById(R.id.closeAds);
        closeAds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAds();
                // Stores the close time, which blocks loadAds(true) until three minutes have
                // passed.
                preferences.edit().putLong("bannerClosedTimestamp", new DateTime().getMillis()).commit();
            }
        });
        invalidate();
    }

    private void handleAdControls(boolean enabled) {
        if (enabled) {
            adControls.setVisibility(VISIBLE);
        } else {
            adControls.setVisibility(GONE);
        }
    }

    /**
     * Url Path
     * abc/fgh/qwert
     * url position matters
     */
    public void addUrl(String url) {
        urls.add(url);
    }

    public void addParameter(String key, String value) {
        parameters.put(key, value);
    }

    /**
     * RightX
     *
     * @param type
     */
    public void addType(String type) {
        this.type = type;
    }

    private String createUrls() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(BASE_URL);
        for (String string : urls) {
            string += "/";
            spannableStringBuilder.append(string);
        }
        // The millisecond timestamp is followed directly by the type, with no separator.
        spannableStringBuilder.append("" + new DateTime().getMillis());
        spannableStringBuilder.append(type);
        spannableStringBuilder.append("?platform=android&appversion=" + getAppVersion() + "&ressort=" + RESSORT);

        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            spannableStringBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        return spannableStringBuilder.toString();
    }

    private void load(boolean enabled) {
        handleAdControls(enabled);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The url is built on the calling thread before the task starts, so parameters added later
        // do not affect this request.
        final String finalBuildUrl = createUrls();
        AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Stays null on any exception, such as a failed call, and onPostExecute then
                // treats the result as no ad.
                String html = null;
                try {
                    Logger.d(finalBuildUrl);
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    Request request = builder.url(finalBuildUrl).build();
                    okhttp3.Response response = okHttpClient.newCall(request).execute();
                    html = response.body().string();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return html;
            }

            @Override
            protected void onPostExecute(String s) {
                // Only a page containing "var adwidth" counts as an ad; any other page, and null,
                // hides the banner.
                if (s != null && s.contains("var adwidth")) {
                    showAds();
                    showAds = 1;
                    // The HTML is loaded as utf-8 text/html, with an empty base url and an empty
                    // history url.
                    webView.loadDataWithBaseURL("", s, "text/html", "utf-8", "");
                } else {
                    hideAds();
                    showAds = 0;
                }

                // Recomputed on every response, so a later page that is not auc resets the flag to
                // false.
                if (s != null && s.contains("ad=\"auc\"")) {
                    auc = true;
                } else {
                    auc = false;
                }
            }
        };

        // Without a type nothing is fetched, and showAds keeps its previous value.
        if (type != null) {
            asyncTask.execute();
        } else {
            Log.e("adsView", "TYPE is missing, please use method addType(e.g.: @Right1)");
        }
    }

    /**
     * Enabled shows the close controls; then a recently closed banner blocks the request
     */
    public void loadAds(boolean enabled) {
        if (shouldDoTheAdRequest(enabled)) {
            load(enabled);
        } else {
            hideAds();
            showAds = 0;
        }
    }

    /**
     * When controls are disabled the stored timestamp is ignored. Example: if the banner was
     * closed at minute 0, a call at minute 2 is blocked and a call after minute 3 proceeds.
     */
    private boolean shouldDoTheAdRequest(boolean ads_initial_visible) {
        if (!ads_initial_visible) {
            Logger.d("ads do reg. reason: controlls are disenabled");
            return true;
        }
        long savedTime = preferences.getLong("bannerClosedTimestamp", 0L);
        if (savedTime == 0L) {
            Logger.d("ads do reg. reason: timestamp is null");
            return true;
        }
        DateTime now = new DateTime();
        DateTime closedTime = new DateTime(savedTime);
        Logger.d("ads now " + now.getMillis());
        Logger.d("ads closedPlusFive " + closedTime.plusMinutes(AD_REFRESH_TIME_IN_MINUTES).getMillis());
        // isAfter is strict, so a call at exactly three minutes after closing is still blocked.
        if (now.isAfter(closedTime.plusMinutes(AD_REFRESH_TIME_IN_MINUTES))) {
            Logger.d("ads do reg. reason: no block");
            return true;
        } else {
            Logger.d("ads stop req. reason: blocked for " + AD_REFRESH_TIME_IN_MINUTES + " min");
            return false;
        }
    }

    /**
     * Any failure to look up the package falls back to 0, which is then sent as appversion.
     */
    private int getAppVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception ex) {

        }
        return 0;
    }

    /**
     * Hands every navigation from the ad off to another activity; returning true stops the ad's
     * own web view from loading it.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("ads", "URLS " + url);
            // After an auc response the link opens in AdsAucWebViewActivity with the url under
            // extra_auc_web_url; otherwise ACTION_VIEW lets the system choose the app.
            if (auc) {
                Intent intent = new Intent(context, AdsAucWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("extra_auc_web_url", url);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

}
