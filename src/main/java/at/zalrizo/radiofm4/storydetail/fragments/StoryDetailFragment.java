/*
 * Shows one story in a WebView inside a pull-to-refresh layout, with back and forward menu items
 * and a share button. onCreate reads the URLs, id and subject from the arguments, and
 * onViewCreated configures the WebView. Each onResume registers with the Otto bus, then either
 * loads the URL directly or, when a story id is present, asks StoryOverviewService for the story
 * and waits for a loaded or failed event. onPause leaves the bus, so those events only arrive
 * while the fragment is resumed. Links tapped in the page never load in place.
 */
package at.zalrizo.radiofm4.storydetail.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.stories.events.LoadingStoryItemFailedEvent;
import at.zalrizo.radiofm4.stories.events.StoryItemLoadedEvent;
import at.zalrizo.radiofm4.stories.services.StoryOverviewService;
import at.zalrizo.radiofm4.util.Logger;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.ViewRouter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class StoryDetailFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_ID = "id";
    private static final String ARG_SHARE_URL = "share_url";
    private static final String ARG_SUBJECT = "share_subject";
    @Inject
    StoryOverviewService storyOverviewService;
    @BindView(R.id.swipe_content)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.share)
    FloatingActionButton share;
    private Bus bus = OttoBus.get();
    private String myUrl;
    private String storyId;
    private String urlToShare;
    /**
     * Assigned in onCreateOptionsMenu; both stay null until the menu is created, and they are
     * never assigned if no arguments were set, since the menu is only requested then.
     */
    MenuItem next, back;
    private String currentUrl;
    private String subject;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // On API 23 and later only this overload injects, because the platform's onAttach(Context)
        // also calls onAttach(Activity), where the version check skips injection.
        new InjectorHelper(context).inject(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Before API 23 the platform calls only this overload, so injection happens here; the
        // check keeps it to one injection per attach on newer versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new InjectorHelper(activity).inject(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
        // Runs on every resume, so returning to the screen reloads the page or fetches the story
        // again.
        handleStoryLoading();
    }

    private void handleStoryLoading() {
        if (storyId == null) {
            loadUrl();
            toggleShareButton();
        } else {
            // The result comes back as a StoryItemLoadedEvent or a LoadingStoryItemFailedEvent on
            // the bus registered in onResume.
            storyOverviewService.getStoryListWithId(storyId);
        }
    }

    @Subscribe
    public void onStoryItemLoaded(StoryItemLoadedEvent event) {
        // Replaces the argument values with the fetched story's URL, its original URL for sharing
        // and its subject before loading, so the share button and shareLink use the fetched data.
        myUrl = event.getStory().getStoryUrl();
        urlToShare = event.getStory().getOriginalUrl();
        subject = event.getStory().getSubject();
        currentUrl = myUrl;
        loadUrl();
        toggleShareButton();
    }

    @Subscribe
    public void onStoryItemLoadingFailed(LoadingStoryItemFailedEvent event) {
        // Falls back to opening the current myUrl outside the app; the hosting activity is only
        // closed if the fragment is still resumed.
        new ViewRouter(getActivity()).openLinkExternal(myUrl);
        if (isResumed())
            getActivity().finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * Any value may be null; a null id makes handleStoryLoading load url directly instead of
     * fetching the story.
     */
    public static StoryDetailFragment newInstance(String url, String shareUrl, String id, String subject) {
        StoryDetailFragment fragment = new StoryDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_ID, id);
        args.putString(ARG_SHARE_URL, shareUrl);
        args.putString(ARG_SUBJECT, subject);
        fragment.setArguments(args);
        return fragment;
    }

    public StoryDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all fields stay null and no options menu is requested.
        if (getArguments() != null) {
            myUrl = getArguments().getString(ARG_URL);
            storyId = getArguments().getString(ARG_ID);
            urlToShare = getArguments().getString(ARG_SHARE_URL);
            subject = getArguments().getString(ARG_SUBJECT);
            this.currentUrl = myUrl;
            Logger.d(currentUrl + " current url");
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_story_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void toggleShareButton() {
        // Hides the button for a null or empty share URL: "" has length 0 and gives GONE, while
        // any non-empty string shows the button.
        boolean showButton = urlToShare != null && urlToShare.length() != 0;
        share.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpWebView();
        setOnRefreshListener();
    }

    private void setOnRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever page the WebView currently shows, which is not necessarily the
                // original URL; onPageFinished then clears the spinner.
                webView.reload();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        WebSettings myWebSettings = webView.getSettings();
        myWebSettings.setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.BLACK);

        webView.setWebChromeClient(new WebChromeClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                String[] resources = request.getResources();
                // Grants protected media alone, when it is among the requested resources;
                // otherwise the default handler decides.
                for (int i = 0; i < resources.length; i++) {
                    if (PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID.equals(resources[i])) {
                        request.grant(new String[]{resources[i]});
                        return;
                    }
                }
                super.onPermissionRequest(request);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The two overrides cover both WebView callback forms: this one receives a request
                // object on API 21 and later, and the string form below serves older versions;
                // both go through handleUri.
                return handleUri(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUri(Uri.parse(url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingView();
                try {

                    // back and next are null until the menu exists, and the catch absorbs that
                    // NullPointerException; alpha 255 draws an icon fully, while 100 dims it.
                    if (view.canGoBack()) {
                        back.getIcon().setAlpha(255);
                    } else {
                        back.getIcon().setAlpha(100);
                    }
                    if (view.canGoForward()) {
                        next.getIcon().setAlpha(255);
                    } else {
                        next.getIcon().setAlpha(100);
                    }
                    back.setEnabled(view.canGoBack());
                    next.setEnabled(view.canGoForward());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private boolean handleUri(Uri uri) {
                // A path with exactly two segments counts as a story link. For example,
                // /stories/123 gives the segments [stories, 123] and opens a new detail screen
                // with id 123, using the full link as both the story URL and the share URL, with
                // no subject. Any other path goes to an external viewer.
                if (uri.getPathSegments().size() == 2) {
                    // this means that its a new story click
                    new ViewRouter(getActivity()).startStoryDetail(uri.toString(),uri.toString(), uri.getPathSegments().get(1), null);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                // Returning true stops the WebView from loading the link itself in every case.
                return true;
            }

        });
    }

    private void loadUrl() {
        showLoadingView();
        webView.loadUrl(myUrl);
    }

    private void showLoadingView() {
        // Posted to the layout's message queue instead of set directly, so the change runs on a
        // later pass of the UI thread.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }

        });
    }

    public void hideLoadingView() {
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }

        }, 300);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_web_view, menu);
        next = menu.findItem(R.id.action_next);
        back = menu.findItem(R.id.action_back);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both items consume the click even when the WebView cannot move, so nothing else handles
        // them; a spinner only appears when a move actually happens.
        if (id == R.id.action_next) {
            if (webView.canGoForward()) {
                showLoadingView();
                webView.goForward();
            }
            return true;
        }
        if (id == R.id.action_back) {
            if (webView.canGoBack()) {
                showLoadingView();
                webView.goBack();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.share)
    public void shareLink(){
        // Uses the share URL and subject as last set, either from the arguments or from a loaded
        // story event.
        new ViewRouter(getActivity()).share(urlToShare, subject);
    }
}
