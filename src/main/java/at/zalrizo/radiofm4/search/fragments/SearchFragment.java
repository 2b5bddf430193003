/*
 * Search screen. Each text change stores the query and restarts a 500 ms timer, so a search starts
 * only after typing pauses; a swipe-to-refresh starts one at once. SearchService.search is handed
 * the query, and the fragment listens on the bus for SearchLoadedEvent and
 * LoadingSearchFailedEvent. These events replace the adapter with the new hits or show an error
 * text. The fragment is registered on the bus only between onResume and onPause. onPause also
 * removes the pending timer and asks the service to cancel its request.
 */
package at.zalrizo.radiofm4.search.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.base.BaseFragment;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.search.adapters.SearchAdapter;
import at.zalrizo.radiofm4.search.events.LoadingSearchFailedEvent;
import at.zalrizo.radiofm4.search.events.SearchLoadedEvent;
import at.zalrizo.radiofm4.search.models.Hit;
import at.zalrizo.radiofm4.search.services.SearchService;
import at.zalrizo.radiofm4.util.OewaTracker;
import at.zalrizo.radiofm4.util.OttoBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SearchFragment extends BaseFragment {

    /**
     * Package-private so SearchFragment$$InjectAdapter can assign them; they are null until
     * onAttach runs injection.
     */
    @Inject
    OewaTracker oewaTracker;
    @Inject
    SearchService searchService;
    /**
     * Bound by ButterKnife in onCreateView, so these fields are null before the view exists.
     */
    @BindView(R.id.clear) ImageView clear;
    @BindView(R.id.error) TextView error;
    @BindView(R.id.searchInput) EditText searchInput;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    private SearchAdapter adapter;
    private Bus bus;

    private String query;
    /**
     * Hits from the latest SearchLoadedEvent. It starts empty, so searchHasResults is false before
     * any search.
     */
    private List<Hit> searchHints;
    /**
     * Debounce delay in milliseconds. If "a", "b" and "c" are typed quickly, the runnable is
     * removed and posted again for each character, so only the timer started after "c" fires, 500
     * ms later.
     */
    private final int DELAY_FOR_SEARCH_AFTER_LAST_TYPED_CHAR = 500;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; delayRequest runs on that thread.
     */
    private final Handler requestHandler = new Handler();

    /**
     * The bus, an empty query and an empty hint list are set here so that toggleClearIcon and
     * searchHasResults work before any text is typed.
     */
    public SearchFragment() {
        bus = OttoBus.get();
        query = "";
        searchHints = Collections.emptyList();
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        new InjectorHelper(context).inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above, onAttach(Context) has already injected, so this check stops a
        // second injection there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new InjectorHelper(activity).inject(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the @Subscribe methods only receive events while
        // the fragment is resumed.
        bus.register(this);
        trackOewa();
    }

    private void trackOewa() {
        oewaTracker.trackCategory("search");
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        // Removes the queued debounce runnable as well, so a recent keystroke cannot start a
        // search while the screen is paused.
        cancelPendingRequest();
        hideLoadingView();
    }

    @OnClick(R.id.back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.clear)
    public void clear() {
        // Setting empty text fires onTextChanged, which hides the clear icon and schedules a
        // search. That search sees the empty query and resets the list.
        searchInput.setText("");
    }

    private boolean searchHasResults() {
        return !searchHints.isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSearchInput();
        // Called once here so the clear icon matches the empty starting query before the user
        // types anything.
        toggleClearIcon();
        initRecyclerView();
        setOnRefreshListener();
    }

    private void initSearchInput() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the full current text, then removes and re-posts the timer, so only the
                // last change within 500 ms reaches performSearch.
                query = s.toString();
                toggleClearIcon();
                stopRequestDelay();
                startRequestDelayed();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void startRequestDelayed() {
        requestHandler.postDelayed(delayRequest, DELAY_FOR_SEARCH_AFTER_LAST_TYPED_CHAR);
    }

    private void stopRequestDelay() {
        requestHandler.removeCallbacks(delayRequest);
    }

    private final Runnable delayRequest = new Runnable() {
        @Override
        public void run() {
            performSearch();
        }
    };

    /**
     * Resets the list to an empty adapter, but only when the query is empty.
     */
    private void clearRecyclerIfNothingToSearch() {
        if (!thereIsSomethingToQuery()) {
            initRecyclerView();
        }
    }

    private boolean thereIsSomethingToQuery() {
        // Whitespace counts as content, so a query of a single space is still sent to the service.
        return query.length() > 0;
    }

    private void toggleClearIcon() {
        if (thereIsSomethingToQuery()) {
            clear.setVisibility(View.VISIBLE);
        } else {
            clear.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // Each call installs a fresh empty list and a new layout manager, which is also how
        // earlier results are cleared.
        adapter = new SearchAdapter(getActivity(), new ArrayList<>());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a new adapter over the current searchHints and swaps it in. Passing false to
     * swapAdapter does not force the existing item views to be removed and recycled first.
     */
    private synchronized void updateAdapter() {
        adapter = new SearchAdapter(getActivity(), searchHints);
        recyclerView.swapAdapter(adapter, false);
    }

    private void setOnRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a search at once with the current query. With an empty query it
                // only stops the spinner and clears the list.
                performSearch();
            }
        });
    }

    public void showLoadingView() {
        // Posted to the view's message queue instead of being set directly, so it runs after work
        // already queued on that view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void hideLoadingView() {
        // The 300 ms delay lets a show that was posted earlier run first, so a fast response still
        // leaves the spinner visible briefly before it is turned off.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 300);
    }

    private void performSearch() {
        // Removes any queued timer and asks the service to cancel its earlier request, so a swipe
        // during the debounce window does not also leave the timer pending.
        cancelPendingRequest();
        hideError();
        if (thereIsSomethingToQuery()) {
            showLoadingView();
            // Results do not come back as a return value; they arrive later through onSearchLoaded
            // or onLoadingSearchFailed.
            searchService.search(query);
        } else {
            hideLoadingView();
            clearRecyclerIfNothingToSearch();
        }
    }

    private void cancelPendingRequest() {
        stopRequestDelay();
        searchService.cancelPendingRequest();
    }

    @Subscribe
    public void onSearchLoaded(SearchLoadedEvent event) {
        hideLoadingView();
        // getHits turns a null list into an empty one, so the isEmpty check in searchHasResults
        // cannot fail on null.
        searchHints = event.getHits();
        updateAdapter();
        // An empty result still swaps in an empty adapter before the no-hints text appears.
        if (!searchHasResults()) {
            showError(getString(R.string.search_no_hints));
        } else {
            hideError();
        }
    }

    @Subscribe
    public void onLoadingSearchFailed(LoadingSearchFailedEvent event) {
        // Failures flagged as manual cancels are ignored, and the spinner and error view are left
        // as they are. Every other failure shows the offline text and hides the spinner.
        if (!event.isManuallyCanceled()) {
            showError(getString(R.string.you_are_offline));
            hideLoadingView();
        }
    }

    private void showError(String errorString) {
        error.setVisibility(View.VISIBLE);
        error.setText(errorString);
    }

    private void hideError() {
        error.setVisibility(View.GONE);
    }

}
