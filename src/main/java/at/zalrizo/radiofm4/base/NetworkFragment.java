/*
 * Base for fragments that load data over the network, tracking paused/resumed, visible/invisible
 * and connected/disconnected in eight State objects. onAttach picks a starting state, then
 * setUserVisibleHint, onResume, onPause and a connectivity broadcast receiver drive the
 * transitions. Entering the resumed, visible, connected state retries a failed request and starts
 * the optional timed reload. The outcome is reported through networkRequestSucceeded or
 * networkRequestFailed, which switch between the content view, a panel inflated into
 * R.id.error_container and a snackbar. When gdprDissableContent returns true, a GDPR panel is
 * shown instead of making the request.
 */
package at.zalrizo.radiofm4.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;

import com.google.android.material.snackbar.Snackbar;

/**
 * Subclasses must provide getContentView, onPerformRequest and isContentVisbleToUser; the other
 * public hooks do nothing or return false by default.
 */
public abstract class NetworkFragment extends BaseFragment {

    /**
     * Starts true, so the first entry into a resumed, visible state issues the initial request;
     * only networkRequestSucceeded clears it.
     */
    private boolean lastRequestFailed = true;

    // One state per combination of paused/resumed, visible/invisible and connected/disconnected.
    private interface State {

        void setConnected();

        void setDisconnected();

        void setVisible();

        void setInvisible();

        void pause();

        void resume();

    }

    /**
     * One of the eight State objects below; null until onAttach, and afterwards changed only by
     * the states' own transitions.
     */
    private State state;
    /**
     * Defaults to true and keeps the last hint, so a hint that arrives before onAttach, while
     * state is still null, still decides the starting state.
     */
    private boolean isVisibleToUser = true;
    /**
     * Holds whichever panel was inflated last, error or GDPR, so the next show call can remove it
     * from errorContainer before adding a new one.
     */
    private View emptyErrorPanel;
    /**
     * Set in onViewCreated; if the layout has no R.id.error_container it stays null and both panel
     * show methods return early.
     */
    private ViewGroup errorContainer;

    /**
     * Keeps startAutoReload from queuing a second reload chain; only stopAutoReload clears it.
     */
    private boolean autoReloadRunning = false;
    private int autoReloadInterval;

    /**
     * 30 * 1000 = 30000 ms, used as the sendEmptyMessageDelayed delay, so one reload every 30
     * seconds.
     */
    private static final int DEFAULT_AUTO_INTERVAL = 30 * 1000;

    private boolean redoOewaTrackerCall = false;

    /**
     * Bound to the main looper, so onReload runs on the UI thread. Only message code 0 is ever
     * posted, so removeMessages(0) cancels the pending reload.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            onAutoReload();
        }
    };

    /**
     * Each delivered message reloads and then queues the next one, so the chain continues until
     * stopAutoReload removes the pending message.
     */
    private void onAutoReload() {
        onReload();
        startNextInterval();
    }

    /**
     * Does nothing unless shouldReloadFrequently returns true. The running flag means several
     * state transitions calling this still queue one chain. The first reload comes a full interval
     * after the call, not at once.
     */
    public synchronized void startAutoReload() {
        if (shouldReloadFrequently()) {
            if (!autoReloadRunning) {
                autoReloadRunning = true;
                startNextInterval();
            }
        }
    }

    private void startNextInterval() {
        handler.sendEmptyMessageDelayed(0, autoReloadInterval);
    }

    public synchronized void stopAutoReload() {
        autoReloadRunning = false;
        handler.removeMessages(0);
    }

    public abstract View getContentView();

    /**
     * Registered in onResume and unregistered in onPause, so connectivity changes are applied only
     * while resumed. Each broadcast re-reads the current connection instead of reading the intent.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetworkState();
        }
    };

    /**
     * Hook run on each entry into the resumed, visible, connected state, after the failed-request
     * retry and the auto reload start.
     */
    public void onResumedAndVisibleAndConnected() {
    }

    public abstract void onPerformRequest();

    /**
     * Hook called on each automatic reload tick; performRequest does not call it.
     */
    public void onReload() {
    }

    public void onEnableGdpr() {
    }

    /**
     * Always starts in a paused, connected state; the real connectivity is applied in onResume
     * after the state has resumed.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (isVisibleToUser) {
            state = pausedVisibleConnected;
        } else {
            state = pausedInvisibleConnected;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeAutoReloadInterval();
    }

    private void initializeAutoReloadInterval() {
        autoReloadInterval = DEFAULT_AUTO_INTERVAL;
    }

    /**
     * Passes the change to the current state once one exists; before onAttach only the field is
     * updated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (state != null) {
            if (isVisibleToUser) {
                state.setVisible();
            } else {
                state.setInvisible();
            }
        }
    }

    public boolean shouldReloadFrequently() {
        return false;
    }

    /**
     * Order matters. Example: attached while visible and resumed offline,
     * pausedVisibleConnected.resume enters resumedVisibleConnected, retries the failed request and
     * starts auto reload; then updateNetworkState calls setDisconnected, which moves to
     * resumedVisibleDisconnected and stops auto reload.
     */
    @Override
    public void onResume() {
        super.onResume();

        state.resume();
        registerConnectivityReceiver();
        updateNetworkState();
    }

    /**
     * Must pair with the registration in onResume, because Context.unregisterReceiver throws for a
     * receiver that is not registered.
     */
    @Override
    public void onPause() {
        super.onPause();

        state.pause();
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpErrorContainer(view);
    }

    private void setUpErrorContainer(View view) {
        errorContainer = view.findViewById(R.id.error_container);
    }

    /**
     * Reads emptyErrorPanel, so it must run after inflateErrorView; if R.id.empty_message is
     * missing, the layout's own text stays.
     */
    private void setEmptyErrorMessage() {
        if (emptyErrorPanel != null) {
            TextView emptyMessage = emptyErrorPanel.findViewById(R.id.empty_message);
            if (emptyMessage != null) {
                emptyMessage.setText(getRequestFailedMessage());
            }
        }
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Keeps a successful load from repeating on every resume or visibility change; only a failed
     * or not-yet-made request is retried.
     */
    private void performRequestIfLastOneFailed() {
        if (lastRequestFailed) {
            performRequest();
        }
    }

    public void networkRequestSucceeded() {
        lastRequestFailed = false;
        hideEmptyErrorPanel();
        showContentView();
    }

    /**
     * With content on screen, a snackbar leaves it in place; otherwise the content is hidden and
     * the full error panel shown.
     */
    public void networkRequestFailed() {
        lastRequestFailed = true;
        if (isContentVisbleToUser()) {
            showRequestFailedSnackbar();
        } else {
            hideContentView();
            showEmptyErrorPanel();
        }
    }

    public String getRequestFailedMessage() {
        return getString(R.string.data_could_not_be_loaded);
    }

    /**
     * Offline, the message says so and no Retry action is added. Connected, Retry calls
     * performRequest, which also restarts the reload countdown. Needs getView to be non-null.
     */
    protected void showRequestFailedSnackbar() {
        boolean currentlyConnected = isCurrentlyConnected();
        String message = currentlyConnected ? getRequestFailedMessage() : getString(R.string.you_are_offline);
        Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        if (currentlyConnected) {
            snackbar.setAction(R.string.retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performRequest();
                }
            });
        }
        snackbar.show();
    }

    /**
     * getContentView may return null; the visibility change is then skipped.
     */
    private void showContentView() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.VISIBLE);
        }

    }

    private void hideContentView() {
        if (getContentView() != null) {
            getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * inflateErrorView must run first, because it sets the emptyErrorPanel that the message and
     * retry-button steps read.
     */
    private void showEmptyErrorPanel() {
        if (errorContainer == null) {
            return;
        }
        // A new panel is inflated and added on every call, in place of the one shown before.
        errorContainer.removeView(emptyErrorPanel);
        inflateErrorView();
        setEmptyErrorMessage();
        showOrHideRetryButton();

        errorContainer.setVisibility(View.VISIBLE);
        hideContentView();
    }

    /**
     * Replaces the panel the same way as the error panel, but with the GDPR layout, whose
     * enableGdpr button calls onEnableGdpr.
     */
    private void showGdprErrorPanel() {
        if (errorContainer == null) {
            return;
        }
        errorContainer.removeView(emptyErrorPanel);
        inflateGdprView();
        errorContainer.setVisibility(View.VISIBLE);
        hideContentView();
    }

    /**
     * Uses the R.id.retry view directly, so the empty error layout must contain it; the button
     * shows only while a connection is active.
     */
    private void showOrHideRetryButton() {
        View retryButton = emptyErrorPanel.findViewById(R.id.retry);
        if (isCurrentlyConnected()) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the container and leaves the last panel inside it; the next show call removes and
     * replaces that panel.
     */
    private void hideEmptyErrorPanel() {
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates with errorContainer as parent and attachToRoot false, so the panel gets the
     * container's layout params, then adds it explicitly. A missing retry button is allowed here.
     */
    private void inflateErrorView() {
        int layoutRes = getEmptyErrorLayout();
        emptyErrorPanel = LayoutInflater.from(getActivity())
                .inflate(layoutRes, errorContainer, false);

        View retryButton = emptyErrorPanel.findViewById(R.id.retry);
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performRequest();
                }
            });
        }

        errorContainer.addView(emptyErrorPanel);
    }

    /**
     * Also stored in emptyErrorPanel, so the next show call removes whichever panel is present.
     */
    private void inflateGdprView() {
        int layoutRes = getGdprErrorLayout();
        emptyErrorPanel = LayoutInflater.from(getActivity())
                .inflate(layoutRes, errorContainer, false);

        View retryButton = emptyErrorPanel.findViewById(R.id.enableGdpr);
        if (retryButton != null) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEnableGdpr();
                }
            });
        }

        errorContainer.addView(emptyErrorPanel);
    }

    /**
     * Returning true makes performRequest show the GDPR panel instead of requesting.
     */
    public boolean gdprDissableContent() {
        return false;
    }

    public int getEmptyErrorLayout() {
        return R.layout.panel_empty_error;
    }

    public int getGdprErrorLayout() {
        return R.layout.panel_gdpr_error;
    }

    public abstract boolean isContentVisbleToUser();

    /**
     * Runs on resume and on each broadcast; reporting the same connectivity twice changes nothing
     * in any state.
     */
    private void updateNetworkState() {
        if (isCurrentlyConnected()) {
            state.setConnected();
        } else {
            state.setDisconnected();
        }
    }

    /**
     * Online only when an active network exists and reports connected; needs an attached activity
     * to reach the system service.
     */
    private boolean isCurrentlyConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * In the paused states every transition except resume only swaps the state object.
     */
    private State pausedInvisibleConnected = new State() {

        @Override
        public void setConnected() {
        }

        @Override
        public void setDisconnected() {
            state = pausedInvisibleDisconnected;
        }

        @Override
        public void setVisible() {
            state = pausedVisibleConnected;
        }

        @Override
        public void setInvisible() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
            state = resumedInvisibleConnected;
        }
    };

    private State pausedVisibleConnected = new State() {

        @Override
        public void setConnected() {
        }

        @Override
        public void setDisconnected() {
            state = pausedVisibleDisconnected;
        }

        @Override
        public void setVisible() {
        }

        @Override
        public void setInvisible() {
            state = pausedInvisibleConnected;
        }

        @Override
        public void pause() {
        }

        // Entering resumed, visible, connected always runs these three steps in this order, as do
        // resumedVisibleDisconnected.setConnected and resumedInvisibleConnected.setVisible.
        @Override
        public void resume() {
            state = resumedVisibleConnected;
            performRequestIfLastOneFailed();
            startAutoReload();
            onResumedAndVisibleAndConnected();
        }
    };

    private State resumedVisibleConnected = new State() {

        @Override
        public void setConnected() {
        }

        @Override
        public void setDisconnected() {
            state = resumedVisibleDisconnected;
            stopAutoReload();
        }

        @Override
        public void setVisible() {
        }

        @Override
        public void setInvisible() {
            state = resumedInvisibleConnected;
            stopAutoReload();
        }

        @Override
        public void pause() {
            state = pausedVisibleConnected;
            stopAutoReload();
        }

        @Override
        public void resume() {
        }
    };

    private State resumedVisibleDisconnected = new State() {

        @Override
        public void setConnected() {
            state = resumedVisibleConnected;
            performRequestIfLastOneFailed();
            startAutoReload();
            onResumedAndVisibleAndConnected();
        }

        @Override
        public void setDisconnected() {
        }

        @Override
        public void setVisible() {
        }

        @Override
        public void setInvisible() {
            state = resumedInvisibleDisconnected;
        }

        @Override
        public void pause() {
            state = pausedVisibleDisconnected;
        }

        @Override
        public void resume() {
        }
    };

    private State pausedVisibleDisconnected = new State() {

        @Override
        public void setConnected() {
            state = pausedVisibleConnected;
        }

        @Override
        public void setDisconnected() {
        }

        @Override
        public void setVisible() {
        }

        @Override
        public void setInvisible() {
            state = pausedInvisibleDisconnected;
        }

        @Override
        public void pause() {
        }

        // Retries a failed request even while offline, but leaves auto reload off until
        // setConnected.
        @Override
        public void resume() {
            state = resumedVisibleDisconnected;
            performRequestIfLastOneFailed();
        }
    };

    private State resumedInvisibleDisconnected = new State() {

        @Override
        public void setConnected() {
            // Connecting while invisible only changes state; any request waits for setVisible.
            state = resumedInvisibleConnected;
        }

        @Override
        public void setDisconnected() {
        }

        // Becoming visible while offline still retries a failed request; auto reload waits for a
        // connection.
        @Override
        public void setVisible() {
            state = resumedVisibleDisconnected;
            performRequestIfLastOneFailed();
        }

        @Override
        public void setInvisible() {
        }

        @Override
        public void pause() {
            state = pausedInvisibleDisconnected;
        }

        @Override
        public void resume() {
        }
    };

    private State pausedInvisibleDisconnected = new State() {

        @Override
        public void setConnected() {
            state = pausedInvisibleConnected;
        }

        @Override
        public void setDisconnected() {
        }

        @Override
        public void setVisible() {
            state = pausedVisibleDisconnected;
        }

        @Override
        public void setInvisible() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
            state = resumedInvisibleDisconnected;
        }
    };

    private State resumedInvisibleConnected = new State() {

        @Override
        public void setConnected() {
        }

        @Override
        public void setDisconnected() {
            state = resumedInvisibleDisconnected;
        }

        @Override
        public void setVisible() {
            state = resumedVisibleConnected;
            performRequestIfLastOneFailed();
            startAutoReload();
            onResumedAndVisibleAndConnected();
        }

        @Override
        public void setInvisible() {
        }

        @Override
        public void pause() {
            state = pausedInvisibleConnected;
        }

        @Override
        public void resume() {
        }
    };

    /**
     * Shared entry point for the initial load, the retry buttons and the snackbar action; reload
     * ticks go through onReload instead.
     */
    protected void performRequest() {
        if (gdprDissableContent()) {
            showGdprErrorPanel();
        } else {
            // Stop then start resets the countdown so the next automatic reload comes a full
            // interval after this request, when frequent reloading is enabled. Auto reload runs
            // only while resumed, visible and connected, the one state whose exits stop it.
            stopAutoReload();
            if (state == resumedVisibleConnected) {
                startAutoReload();
            }
            onPerformRequest();
        }
    }

    public boolean isRedoOewaTrackerCall() {
        return redoOewaTrackerCall;
    }

    public void setRedoOewaTrackerCall(boolean redoOewaTrackerCall) {
        this.redoOewaTrackerCall = redoOewaTrackerCall;
    }
}
