/*
 * Shows a paged, pull-to-refresh list of stories with a promo pager and an optional ad.
 * onPerformRequest resets to page 1 and asks the service for a page. Results come back on the
 * event bus to onStoryListLoaded or onLoadingStoryListFailed, which clear the pagination loading
 * flag and hide the spinner. Every data change, including an ad loading or closing, builds a fresh
 * adapter over the current lists and swaps it in. The fragment is registered on the bus only
 * between onResume and onPause, so events posted outside that window do not reach it.
 */
package at.zalrizo.radiofm4.stories.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.orf.orfads.AdResponse;
import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.ad.AdService;
import at.zalrizo.radiofm4.ad.OnAdClosedEvent;
import at.zalrizo.radiofm4.ad.OnAdLoadedEvent;
import at.zalrizo.radiofm4.ad.OrfAdParameter;
import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.stories.adapters.RecyclerPagination;
import at.zalrizo.radiofm4.stories.adapters.StoryOverviewListAdapter;
import at.zalrizo.radiofm4.stories.events.LoadingStoryListFailedEvent;
import at.zalrizo.radiofm4.stories.events.OnImpressClickedEvent;
import at.zalrizo.radiofm4.stories.events.StoryListLoadedEvent;
import at.zalrizo.radiofm4.stories.models.Story;
import at.zalrizo.radiofm4.stories.services.StoryOverviewService;
import at.zalrizo.radiofm4.util.Logger;
import at.zalrizo.radiofm4.util.OewaTracker;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.ViewRouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StoryOverviewFragment extends NetworkFragment {
  /**
   * Ad slot ID, used both to request the ad and to pick out its response in onAdLoaded.
   */
  private static final int AD_SID = 4341945;
  @Inject
  StoryOverviewService storyOverviewService;
  @Inject
  OewaTracker oewaTracker;
  @Inject
  AdService adService;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  private StoryOverviewListAdapter adapter;
  private LinearLayoutManager linearLayoutManager;
  private RecyclerPagination recyclerPagination;
  /**
   * Page to request next. Each loaded event supplies the following one, and a value of 0 or less
   * stops scroll-triggered loading.
   */
  private int nextPage = 1;
  private List<Story> stories = new ArrayList<>();
  private List<Story> promoStories = new ArrayList<>();
  private AdResponse adResponse;
  private Bus bus = OttoBus.get();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    new InjectorHelper(context).inject(this);
  }

  @Override
  public void onResumedAndVisibleAndConnected() {
    super.onResumedAndVisibleAndConnected();
    loadAd();
  }

  private void loadAd() {
    OrfAdParameter parameter = new OrfAdParameter(getActivity());
    parameter.setSitepage("fm4-orf-at-stories");
    // The result arrives later as an OnAdLoadedEvent on the bus.
    adService.loadAd(AD_SID, parameter);
  }

  @Subscribe
  public void onAdLoaded(OnAdLoadedEvent onAdLoadedEvent) {
    // Responses for other ad slots are ignored.
    if (onAdLoadedEvent.getAdResponse().getSid() == AD_SID) {
      this.adResponse = onAdLoadedEvent.getAdResponse();
      updateAdapter();
    }
  }

  @Subscribe
  public void onAdClosed(OnAdClosedEvent onAdClosedEvent) {
    // Any close event clears the ad, whichever slot it came from, and the list is rebuilt without
    // the ad row.
    adResponse = null;
    updateAdapter();
  }

  @Override
  public boolean isContentVisbleToUser() {
    // Content counts as visible once at least one story is held.
    return !stories.isEmpty();
  }

  @Override
  public View getContentView() {
    return recyclerView;
  }

  @Override
  public void onPerformRequest() {
    resetAndLoadStories();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Below Android M this overload injects as well; onAttach(Context) injects on every version.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      new InjectorHelper(activity).inject(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_story_overview, container, false);
    // Fills the BindView fields from the inflated layout; this must happen before any view field
    // is used.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Creates the adapter and the pagination helper here, because loadStories relies on
    // recyclerPagination and swipeRefreshLayout.
    initRecyclerView();
    setOnRefreshListener();
  }

  private void resetAndLoadStories() {
    // A new list rather than clear(), so the adapter currently shown keeps its own list until
    // updateAdapter replaces it.
    this.stories = new ArrayList<>();
    this.nextPage = 1;

    loadStories();
  }

  private void loadStories() {
    // Sets the loading flag before the request, so reaching the bottom again cannot start a second
    // request for the same page.
    recyclerPagination.setLoading(true);
    // Posted to run on the view's message queue instead of being set directly.
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(true);
      }
    });
    storyOverviewService.getStoryList(nextPage);
  }

  private void setOnRefreshListener() {
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        performRequest();
      }
    });
  }

  public void hideLoadingView() {
    // Stops the spinner after a 300 ms delay.
    swipeRefreshLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(false);
      }
    }, 300);
  }

  private void initRecyclerView() {
    adapter = new StoryOverviewListAdapter(
        getActivity(),
        recyclerView,
        adResponse,
        new ArrayList<Story>(),
        new ArrayList<Story>()
    );

    linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);

    recyclerView.setAdapter(adapter);

    initRecyclerPagination();
  }

  private void initRecyclerPagination() {
    this.recyclerPagination = new RecyclerPagination(recyclerView, linearLayoutManager, new RecyclerPagination.OnRecyclerBottomReachedListener() {
      @Override
      public void onRecyclerBottomReached() {
        // Loads another page only while nextPage is positive.
        if (nextPage > 0) {
          loadStories();
        }
      }
    });
  }

  /**
   * Replaces the adapter rather than notifying the existing one, because the adapter keeps the
   * lists it was built with. Passing false to swapAdapter keeps RecyclerView from recycling all
   * existing views at once.
   */
  private synchronized void updateAdapter() {
    this.adapter = new StoryOverviewListAdapter(
        getActivity(),
        recyclerView,
        adResponse,
        stories,
        promoStories
    );

    recyclerView.swapAdapter(adapter, false);
  }

  public static StoryOverviewFragment newInstance() {
    return new StoryOverviewFragment();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Registering here and unregistering in onPause ties event delivery to the resumed state.
    bus.register(this);
  }

  @Override
  public void onPause() {
    super.onPause();

    bus.unregister(this);
  }

  @Subscribe
  public void onStoryListLoaded(StoryListLoadedEvent event) {
    recyclerPagination.setLoading(false);
    networkRequestSucceeded();
    hideLoadingView();

    nextPage = event.getNextPage();

    // A next page of 2 means page 1 was just loaded, so earlier stories are dropped; later pages
    // append to the list.
    if (nextPage == 2) {
      stories = new ArrayList<>();
    }

    stories.addAll(event.getStories());
    // The promo list is replaced on every page, not accumulated.
    promoStories = event.getPromoStories();

    updateAdapter();
  }

  @Subscribe
  public void onLoadingStoryListFailed(LoadingStoryListFailedEvent event) {
    recyclerPagination.setLoading(false);
    networkRequestFailed();
    hideLoadingView();
    // Apart from informing the base class, the failure is only logged.
    Logger.d(event.getError().getMessage());
  }

  @Subscribe
  public void onImpressClickedEvent(OnImpressClickedEvent event) {
    // Opens the imprint URL from string resources in a web view.
    new ViewRouter(getActivity()).startWebView(
        getString(R.string.imprint_url)
    );
  }
}
