/*
 * Shows a week of broadcasts as a calendar, a featured list and a per-day broadcast list, all fed
 * by events on the Otto bus. load asks BroadcastDaysService and FeaturedService for data, and
 * their results arrive as BroadcastDaysLoadedEvent and FeaturedLoadedEvent, which replace the
 * stored lists and rebuild the adapters. Clicks on days, broadcasts and featured entries, and
 * detail-loaded events, all end in setSelectedBroadcast, which marks one broadcast across every
 * day and rebuilds the visible list. Handlers run only while the fragment is resumed, and a search
 * result is held until onResume applies it.
 */
package at.zalrizo.radiofm4.sevendays.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.detail.events.ToggleLiveButtonEvent;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.general.events.BroadcastDetailItemLoadedEvent;
import at.zalrizo.radiofm4.general.events.BroadcastDetailLoadedEvent;
import at.zalrizo.radiofm4.general.events.BroadcastDetailOffsetLoadedEvent;
import at.zalrizo.radiofm4.general.model.BroadcastBase;
import at.zalrizo.radiofm4.main.activities.MainActivity;
import at.zalrizo.radiofm4.search.activites.SearchActivity;
import at.zalrizo.radiofm4.search.events.LoadBroadcastSearchEvent;
import at.zalrizo.radiofm4.search.models.BroadcastSearch;
import at.zalrizo.radiofm4.sevendays.adapters.BroadcastAdapter;
import at.zalrizo.radiofm4.sevendays.adapters.CalendarAdapter;
import at.zalrizo.radiofm4.sevendays.adapters.FeaturedAdapter;
import at.zalrizo.radiofm4.sevendays.events.BroadcastClickedEvent;
import at.zalrizo.radiofm4.sevendays.events.BroadcastDaysLoadedEvent;
import at.zalrizo.radiofm4.sevendays.events.FeaturedClickedEvent;
import at.zalrizo.radiofm4.sevendays.events.FeaturedLoadedEvent;
import at.zalrizo.radiofm4.sevendays.events.LoadingBroadcastDaysFailedEvent;
import at.zalrizo.radiofm4.sevendays.events.OnDayClickedEvent;
import at.zalrizo.radiofm4.sevendays.events.OnFeaturedClickedEvent;
import at.zalrizo.radiofm4.sevendays.models.BroadcastDay;
import at.zalrizo.radiofm4.sevendays.models.Featured;
import at.zalrizo.radiofm4.sevendays.services.BroadcastDaysService;
import at.zalrizo.radiofm4.sevendays.services.FeaturedService;
import at.zalrizo.radiofm4.util.Logger;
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

import org.parceler.Parcels;

public class SevenDaysFragment extends NetworkFragment{
    private Bus bus = OttoBus.get();

    /**
     * Filled by the injection adapter, which assigns these fields directly, so they are
     * package-visible rather than private; they are null until onAttach runs.
     */
    @Inject
    OewaTracker oewaTracker;
    @Inject
    BroadcastDaysService broadcastDaysService;
    @Inject
    FeaturedService featuredService;

    /**
     * Bound by ButterKnife.bind in onCreateView and null before that.
     */
    @BindView(R.id.calendarRecyclerView)
    RecyclerView calendarRecyclerView;
    @BindView(R.id.featuredRecyclerView)
    RecyclerView featuredRecyclerView;
    @BindView(R.id.broadcastRecyclerView)
    RecyclerView broadcastRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.contentLayout)
    ViewGroup contentLayout;

    private FeaturedAdapter featuredAdapter;
    private BroadcastAdapter broadcastAdapter;
    private CalendarAdapter calendarAdapter;

    /**
     * Index into broadcastDays used by updateBroadcastAdapter; it must stay below the list size
     * once days are loaded.
     */
    private int selectedDay = 0;
    /**
     * Calendar position. 0 means the featured entry: onFeaturedClicked sets it, and
     * onFeaturedLoaded checks it before refreshing the featured list.
     */
    private int selectedDayItem = 0;
    /**
     * Id of the broadcast marked selected; it is set to 0 when the live button turns on.
     */
    private int selectedBroadcastId = 0;
    /**
     * Day that held the last broadcast matched by setSelectedBroadcast; unchanged when nothing
     * matches.
     */
    private BroadcastDay playingBroadcastDay;

    /**
     * These start empty rather than null, so the selection loop and isContentVisbleToUser work
     * before the first load.
     */
    private List<BroadcastDay> broadcastDays = Collections.emptyList();
    private List<Featured> featured = Collections.emptyList();
    /**
     * Search result taken from onActivityResult, applied once in onResume and then cleared.
     */
    private BroadcastSearch loadBroadcastSearch;

    public static SevenDaysFragment newInstance() {
        return new SevenDaysFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        new InjectorHelper(context).inject(this);
    }

    /*
    * Deprecated in API 23
    * */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injects only below API 23 and leaves injection on newer releases to onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new InjectorHelper(activity).inject(this);
        }
    }

    private void showLoadingView() {
        // Posted to the view's message queue rather than called directly, so the indicator is set
        // after the current layout pass.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

     /* Callbacks Swiperefresh */
    private void setOnRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                performRequest();
            }
        });
    }

    public void hideLoadingView() {
        // The indicator is switched off 300 ms later rather than at once.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 300);
    }

    /* Override Activity Lifecycle */
    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);

        // A pending search is applied before the reload: it is posted on the bus, its broadcast is
        // selected, and the field is cleared so the next resume does not repeat it.
        if (loadBroadcastSearch != null) {
            bus.post(new LoadBroadcastSearchEvent(loadBroadcastSearch));
            setSelectedBroadcast(loadBroadcastSearch.getId());
            loadBroadcastSearch = null;
        }
        performRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /* Network callbacks */
    @Override
    public boolean isContentVisbleToUser() {
        // Content counts as visible once at least one broadcast day has arrived; featured entries
        // alone do not count.
        return !broadcastDays.isEmpty();
    }

    @Override
    public View getContentView() {
        return contentLayout;
    }

    @Override
    public void onPerformRequest() {
        load();
    }

    @Override
    public void onResumedAndVisibleAndConnected() {
        super.onResumedAndVisibleAndConnected();
        load();
    }

    /**
     * Shows the indicator, then starts both loads. Results come back as bus events, so
     * onBroadcastDaysLoaded or onLoadingBroadcastDaysFailed hides the indicator, not this method.
     */
    private void load() {
        showLoadingView();
        broadcastDaysService.loadBroadcasts();
        featuredService.loadFeatured();
    }

    /* Activity Callbacks */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code matches the one used in search(). The result is only stored here and is
        // applied in onResume.
        if (requestCode == MainActivity.SEARCH_REQUEST && resultCode == Activity.RESULT_OK) {
            // Parcels.unwrap turns the Parcelable extra back into a BroadcastSearch. Other request
            // or result codes leave any pending value unchanged.
            loadBroadcastSearch = Parcels.unwrap(data.getParcelableExtra("extra_search_result"));
        }
    }



    /*
    * FRAGMENT LIFECYCLE
    * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sevendays, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each list starts with an empty adapter, and the featured list is shown first to match
        // the initial selectedDayItem of 0.
        initCalendarRecyclerView();
        iniFeaturedAdapter();
        initBroadcastAdapter();
        setOnRefreshListener();
        showFeaturedView();
    }

    /*
    *
    * SEARCH ACTIVITY
    *
    * */
    @OnClick(R.id.search)
    public void search() {
        // The result comes back through onActivityResult with this request code.
        startActivityForResult(new Intent(getActivity(), SearchActivity.class), MainActivity.SEARCH_REQUEST);
    }

    /*
        *
        * FEATURED RECYCLERVIEW
        *
        * */
    private void iniFeaturedAdapter() {
        // Create an adapter that is holding featured entries
        featuredAdapter = new FeaturedAdapter(new ArrayList<Featured>());

        // Set layout manager to position the items
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        featuredRecyclerView.setLayoutManager(mLayoutManager);

        // Attach the adapter to the recyclerview to populate items
        featuredRecyclerView.setAdapter(featuredAdapter);
    }

    private synchronized void updateFeaturedAdapter(List<Featured> featured) {
        // Each update builds and swaps in a new adapter; false tells RecyclerView not to recycle
        // all existing views at once.
        featuredAdapter = new FeaturedAdapter(featured);
        featuredRecyclerView.swapAdapter(featuredAdapter, false);
    }

    /*
    *
    * BROADCAST RECYCLER VIEW
    *
    * */
    private void initBroadcastAdapter() {
        // Create an adapter that is holding sevenDayBroadcast entries
        broadcastAdapter = new BroadcastAdapter(new ArrayList<BroadcastBase>());

        // Set layout manager to position the items
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        broadcastRecyclerView.setLayoutManager(mLayoutManager);

        // Attach the adapter to the recyclerview to populate items
        broadcastRecyclerView.setAdapter(broadcastAdapter);
    }

    private synchronized void updateBroadcastAdapter() {
        // Nothing to show until days arrive; with an empty list, get(selectedDay) would throw.
        if (broadcastDays == null || broadcastDays.isEmpty()) {
            return;
        }
        // Only the broadcasts of the day at selectedDay are shown; with selectedDay 2, the third
        // loaded day fills the list.
        broadcastAdapter = new BroadcastAdapter(broadcastDays.get(selectedDay).getBroadcasts());
        broadcastRecyclerView.swapAdapter(broadcastAdapter, false);
    }

    /*
    *
    * CALENDAR RECYCLER VIEW
    *
    * */
    private void initCalendarRecyclerView() {
        // Create an adapter that is holding broadcast day entries
        calendarAdapter = new CalendarAdapter(new ArrayList<BroadcastDay>());

        // Set layout manager to position the items
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity());
        calendarRecyclerView.setLayoutManager(mLayoutManager);

        // Attach the adapter to the recyclerview to populate items
        calendarRecyclerView.setAdapter(calendarAdapter);
    }

    /**
     * Rebuilt from the whole day list, with the stored calendar position marked again so that a
     * reload keeps the highlighted day.
     */
    private synchronized void updateCalendarAdapter() {
        // Create an adapter that is holding broadcast day entries
        calendarAdapter = new CalendarAdapter(broadcastDays);

        // Mark the currently selected day
        calendarAdapter.setSelectedDay(selectedDayItem);

        // Attach the adapter to the recyclerview to populate items
        calendarRecyclerView.swapAdapter(calendarAdapter, false);
    }

    /**
     *
     * EVENTS
     *
     */
    @Subscribe
    public void onFeaturedLoaded(FeaturedLoadedEvent event) {
        // Stored on every load but displayed only while the featured entry, position 0, is
        // selected; otherwise onFeaturedClicked shows it later.
        featured = event.getFeatured();
        if (selectedDayItem == 0) {
            updateFeaturedAdapter(featured);
        }
    }

    @Subscribe
    public void onLoadingFeaturesFailed(LoadingBroadcastDaysFailedEvent event) {
    }

    @Subscribe
    public void onBroadcastDaysLoaded(BroadcastDaysLoadedEvent event) {
        // Order matters here. The request is marked successful, the indicator is hidden, the days
        // are stored and the calendar is rebuilt. Then the stored selection is reapplied, which
        // also rebuilds the broadcast list from the new days.
        networkRequestSucceeded();
        hideLoadingView();
        broadcastDays = event.getBroadcastDays();
        updateCalendarAdapter();
        setSelectedBroadcast();
    }

    @Subscribe
    public void onBroadcastDetailLoadedEvent(BroadcastDetailLoadedEvent event) {
        // A loaded detail selects its broadcast by id, as the next two handlers also do.
        setSelectedBroadcast(event.getBroadcastDetail().getId());
    }

    @Subscribe
    public void onBroadcastDetailOffsetLoaded(BroadcastDetailOffsetLoadedEvent event) {
        setSelectedBroadcast(event.getBroadcastDetail().getId());
    }

    @Subscribe
    public void onBroadcastDetailItemLoaded(BroadcastDetailItemLoadedEvent event) {
        setSelectedBroadcast(event.getBroadcastDetail().getId());
    }

    @Subscribe
    public void onLoadingBroadcastDaysFailed(LoadingBroadcastDaysFailedEvent event) {
        // Reports the failure to NetworkFragment and stops the indicator; the stored days stay as
        // they were.
        networkRequestFailed();
        hideLoadingView();
        Logger.d("ERROR" + event.getThrowable().getMessage());
    }

    @Subscribe
    public void onDayClicked(OnDayClickedEvent event) {
        // The tracking category ends with the day timestamp; a timestamp of 42 gives
        // sevendays/day/42.
        oewaTracker.trackCategory("sevendays/day/" + event.getDayTimestamp());
        selectedDay = event.getSelectedDay();
        selectedDayItem = event.getSelectedItem();
        selectItem(selectedDayItem);
        showBroadcastView();
        // When the day value of the last matched broadcast's day equals the clicked calendar
        // position, the selection is rerun to mark that broadcast again; otherwise only the list
        // is rebuilt. Both paths end in updateBroadcastAdapter.
        if (playingBroadcastDay != null && playingBroadcastDay.getDay() == selectedDayItem) {
            setSelectedBroadcast(selectedBroadcastId);
        } else {
            updateBroadcastAdapter();
        }
    }

    @Subscribe
    public void onFeaturedClicked(OnFeaturedClickedEvent event) {
        oewaTracker.trackCategory("sevendays/featured");
        // Position 0 is the featured entry; the stored featured list is shown again without a new
        // request.
        selectedDayItem = 0;
        selectItem(0);
        showFeaturedView();
        updateFeaturedAdapter(featured);
    }

    @Subscribe
    public void onToggleLiveButton(ToggleLiveButtonEvent event) {
        // Switching to live clears the selection. reset true leaves even a broadcast with id 0
        // unselected, so no broadcast stays marked.
        if (event.isLive()) {
            selectedBroadcastId = 0;
            setSelectedBroadcast(0, true);
        }
    }

    @Subscribe
    public void onBroadcastClicked(BroadcastClickedEvent event) {
        setSelectedBroadcast(event.getBroadcast().getId());
    }

    /**
     * Same method name as the handler above; Otto picks handlers by parameter type, so this one
     * receives FeaturedClickedEvent.
     */
    @Subscribe
    public void onBroadcastClicked(FeaturedClickedEvent event) {
        setSelectedBroadcast(event.getFeatured().getId());
    }

    private void setSelectedBroadcast() {
        setSelectedBroadcast(selectedBroadcastId);
    }

    private void setSelectedBroadcast(int broadcastId) {
        setSelectedBroadcast(broadcastId, false);
    }

    /**
     * Walks every broadcast of every day, marks the one whose id matches (unless reset) and clears
     * all others, then rebuilds the visible list. Example: id 7 in the fourth day marks that
     * broadcast and sets playingBroadcastDay to the fourth day. An id found nowhere clears all
     * broadcasts and leaves playingBroadcastDay as it was.
     */
    private void setSelectedBroadcast(int broadcastId, boolean reset) {
        // The id is stored before the walk, so a later reload reapplies it even if no current
        // broadcast matches.
        selectedBroadcastId = broadcastId;
        for (BroadcastDay broadcastDay : broadcastDays) {
            for (BroadcastBase broadcast : broadcastDay.getBroadcasts()) {
                if (broadcast.getId() == broadcastId) {
                    playingBroadcastDay = broadcastDay;
                    broadcast.setSelected(!reset);
                } else {
                    broadcast.setSelected(false);
                }
            }
        }
        updateBroadcastAdapter();
    }

    private void selectItem(int position) {
        // Only moves the calendar highlight; no adapter is rebuilt.
        calendarAdapter.setSelectedDay(position);
    }

    private void showBroadcastView() {
        // INVISIBLE rather than GONE keeps the hidden list's layout space.
        broadcastRecyclerView.setVisibility(View.VISIBLE);
        featuredRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void showFeaturedView() {
        broadcastRecyclerView.setVisibility(View.INVISIBLE);
        featuredRecyclerView.setVisibility(View.VISIBLE);
    }
}
