/*
 * Drives the player screen: a scrolling timeline for live radio or an on-demand child fragment for
 * one broadcast, plus search, favorite, share, settings and live buttons. Nearly all work runs
 * over the Otto bus. Button clicks post events, and the subscriber methods, registered only
 * between onResume and onPause, forward them to the AudioServiceConnection or redraw views from
 * loaded broadcast details. onResume binds the audio service and then reads a deep link from the
 * arguments. Player links only record a pending target in loadBroadcastBase or
 * playLiveFromDeepLink, while other links open a story, browser or web view at once.
 * onServiceConnected later uses that target, or the flags searchResultLoaded and
 * firstServiceBinding, to decide what to load and whether to start playback.
 */
package at.zalrizo.radiofm4.player.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.detail.events.BackwardButtonClickEvent;
import at.zalrizo.radiofm4.detail.events.ForwardButtonClickEvent;
import at.zalrizo.radiofm4.detail.events.NextItemButtonClickEvent;
import at.zalrizo.radiofm4.detail.events.OpenShareClickedEvent;
import at.zalrizo.radiofm4.detail.events.OpenShareEvent;
import at.zalrizo.radiofm4.detail.events.PreviousItemButtonClickEvent;
import at.zalrizo.radiofm4.detail.events.ShareBroadcastClickedEvent;
import at.zalrizo.radiofm4.detail.events.ShareElementClickedEvent;
import at.zalrizo.radiofm4.detail.events.ShareMomentClickedEvent;
import at.zalrizo.radiofm4.detail.events.ToggleLiveButtonEvent;
import at.zalrizo.radiofm4.detail.fragments.DetailFragment;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.favorites.persistance.FavoritesStore;
import at.zalrizo.radiofm4.general.events.BroadcastDetailItemLoadedEvent;
import at.zalrizo.radiofm4.general.events.BroadcastDetailLoadedEvent;
import at.zalrizo.radiofm4.general.events.BroadcastDetailOffsetLoadedEvent;
import at.zalrizo.radiofm4.general.events.LoadingBroadcastDetailFailedEvent;
import at.zalrizo.radiofm4.general.events.NoBroadcastDetailFoundEvent;
import at.zalrizo.radiofm4.general.model.BroadcastBase;
import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.main.activities.MainActivity;
import at.zalrizo.radiofm4.main.events.ViewPagerNavigatePage;
import at.zalrizo.radiofm4.player.events.LiveLoadedEvent;
import at.zalrizo.radiofm4.player.events.LoadingLiveFailedEvent;
import at.zalrizo.radiofm4.player.events.PlayBroadcastEvent;
import at.zalrizo.radiofm4.player.events.PlayFavoriteEvent;
import at.zalrizo.radiofm4.player.events.PlayerFragmentFavoriteButtonClickEvent;
import at.zalrizo.radiofm4.player.events.ScrollToNeedleEvent;
import at.zalrizo.radiofm4.player.events.TimeLineClickEvent;
import at.zalrizo.radiofm4.player.events.TimeLineItemClickEvent;
import at.zalrizo.radiofm4.player.events.UpdateDetailFragmentEvent;
import at.zalrizo.radiofm4.player.events.UpdatePlayerFragmentFavoriteButton;
import at.zalrizo.radiofm4.search.activites.SearchActivity;
import at.zalrizo.radiofm4.search.events.LoadBroadcastSearchEvent;
import at.zalrizo.radiofm4.search.models.BroadcastSearch;
import at.zalrizo.radiofm4.settings.persitance.SettingsStore;
import at.zalrizo.radiofm4.sevendays.events.BroadcastClickedEvent;
import at.zalrizo.radiofm4.sevendays.events.FeaturedClickedEvent;
import at.zalrizo.radiofm4.social.events.SocialItemLinkClickedEvent;
import at.zalrizo.radiofm4.stream.events.OnPlayButtonClicked;
import at.zalrizo.radiofm4.stream.events.OnServiceConnectedEvent;
import at.zalrizo.radiofm4.stream.events.StartedEvent;
import at.zalrizo.radiofm4.stream.models.PlayerMode;
import at.zalrizo.radiofm4.stream.services.AudioServiceConnection;
import at.zalrizo.radiofm4.timelineview.models.EventRect;
import at.zalrizo.radiofm4.timelineview.views.TimeLineView;
import at.zalrizo.radiofm4.util.Logger;
import at.zalrizo.radiofm4.util.OewaTracker;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.ViewRouter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.parceler.Parcels;

/**
 * Fragment to show all infos about a broadcast or a live session.
 */
public class PlayerFragment extends NetworkFragment {

    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.detail)
    ViewGroup detail;
    @BindView(R.id.onDemandContainer)
    FrameLayout onDemandContainer;
    @BindView(R.id.favorite)
    FrameLayout favorite;
    @BindView(R.id.liveButton)
    ImageButton liveButton;
    @BindView(R.id.favoriteImage)
    ImageView favoriteImage;
    @BindView(R.id.controlsLayout)
    RelativeLayout controlsLayout;

    @Inject
    SettingsStore settingsStore;
    @Inject
    OewaTracker oewaTracker;
    @Inject
    FavoritesStore favoritesStore;

    /**
     * Pending broadcast from a deep link or social link; loadDeepLinkData sets it, and
     * onServiceConnected or onSocialItemLinkClickedEvent hands it to the service and clears it so
     * it loads only once.
     */
    private BroadcastBase loadBroadcastBase;
    /**
     * Stays true until the end of the first onServiceConnected, so the autoplay setting applies
     * only to the first binding and a reconnect after onPause does not start live playback by
     * itself.
     */
    private boolean firstServiceBinding = true;
    /**
     * Set when a search result has been handed to the service; the next onServiceConnected then
     * skips its usual reload once and resets it, so live or the previous broadcast does not
     * replace the result.
     */
    private boolean searchResultLoaded = false;
    /**
     * Set by a "player/live" link and consumed by the first handler that plays live.
     */
    private boolean playLiveFromDeepLink = false;

    private static final String DEEP_LINK_URI = "deepLinkUri";

    private Bus bus = OttoBus.get();

    private AudioServiceConnection audioServiceConnection = new AudioServiceConnection();

    /**
     * The URI goes into the arguments so it outlives recreation; a null URI is allowed and
     * loadDeepLinkData ignores it.
     */
    public static PlayerFragment newInstance(Uri deepLinkUri) {
        PlayerFragment f = new PlayerFragment();
        Bundle args = new Bundle();
        args.putParcelable(DEEP_LINK_URI, deepLinkUri);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation the fragment manager restores the earlier DetailFragment, so a new one
        // is only placed on a fresh start.
        if (savedInstanceState == null) {
            loadPlayerDetailFragment();
        }

        setControlsPosition();
    }

    private void setControlsPosition() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The controls get the screen width, less the player padding on both sides and the border,
        // as their height; for example 1080 px wide, 16 px padding and a 4 px border give 1080 -
        // 32 - 4 = 1044 px.
        int height = displaymetrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.padding_payer) * 2 - getResources().getDimensionPixelSize(R.dimen.detail_border_width);
        ViewGroup.LayoutParams params = controlsLayout.getLayoutParams();
        params.height = height;
        controlsLayout.setLayoutParams(params);
    }

    private void loadPlayerDetailFragment() {
        DetailFragment detailFragment = DetailFragment.newInstance();
        // replace discards whatever fragment R.id.detail held before.
        getFragmentManager().beginTransaction().replace(R.id.detail, detailFragment).commit();
    }

    @OnClick(R.id.search)
    public void search() {
        Intent searchClickedIntent = new Intent(getActivity(), SearchActivity.class);
        // onActivityResult checks for this request code to recognise the search result.
        startActivityForResult(searchClickedIntent, MainActivity.SEARCH_REQUEST);
    }

    @OnClick(R.id.favorite)
    public void toggleFavorite() {
        // Only posts the click; the heart icon changes when onUpdatePlayerFragmentFavoriteButton
        // or onUpdateDetailFragmentEvent receives the new state.
        bus.post(new PlayerFragmentFavoriteButtonClickEvent());
    }

    @OnClick(R.id.share)
    public void shareClicked() {
        // onOpenShareClicked in this same class receives this and adds the current playback time.
        bus.post(new OpenShareClickedEvent());
    }

    @OnClick(R.id.settings)
    public void onSettingsClicked() {
        ViewRouter router = new ViewRouter(getActivity());
        router.startSettingsActivity();
    }

    @OnClick(R.id.liveButton)
    public void onLiveClicked() {
        oewaTracker.trackCategory("live");
        // Handled by onToggleLiveButtonEvent below, which switches the view to the timeline and
        // loads live.
        bus.post(new ToggleLiveButtonEvent(true));
    }

    @Subscribe
    public void onLoadBroadcastSearch(LoadBroadcastSearchEvent loadBroadcastSearchEvent) {
        // Set before loading, as in onActivityResult, so the next onServiceConnected keeps the
        // search result instead of reloading.
        searchResultLoaded = true;
        audioServiceConnection.loadBroadcastSearch(loadBroadcastSearchEvent.getBroadcastSearch());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MainActivity.SEARCH_REQUEST && resultCode == Activity.RESULT_OK) {
            searchResultLoaded = true;
            // The result travels as a Parceler-wrapped parcelable under "extra_search_result";
            // unwrap restores the BroadcastSearch.
            BroadcastSearch searchResult = Parcels.unwrap(data.getParcelableExtra("extra_search_result"));
            audioServiceConnection.loadBroadcastSearch(searchResult);
        }
    }

    /**
     * Pairs each bind with one unbind, so repeated resume or pause calls neither bind twice nor
     * unbind a connection that is not bound.
     */
    private boolean isServiceConnected = false;

    private void bindServices() {
        if (!isServiceConnected) {
            isServiceConnected = true;
            audioServiceConnection.bind(getActivity());
        }
    }

    private void unbindServices() {
        if (isServiceConnected) {
            isServiceConnected = false;
            audioServiceConnection.unbind(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration comes before binding so that OnServiceConnectedEvent and the state events
        // that follow find a subscriber.
        bus.register(this);
        bindServices();
        // For player links, parsing only stores a pending target that is acted on once
        // onServiceConnected fires; story and web links open at once.
        getDataFromDeepLink();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Live loading stops while the fragment is off screen; after unregistering, events posted
        // on the bus no longer reach these handlers.
        audioServiceConnection.stopLoadingLive();

        bus.unregister(this);
        unbindServices();
    }

    @Subscribe
    public void onSocialItemLinkClickedEvent(SocialItemLinkClickedEvent socialItemLinkClickedEvent) {
        // Reuses the deep-link parser. A live link plays live at once; another player link sets
        // loadBroadcastBase. Both are handed over and cleared straight away so onServiceConnected
        // does not load them a second time.
        loadDeepLinkData(Uri.parse(socialItemLinkClickedEvent.getUrl()).buildUpon().build());
        if (playLiveFromDeepLink) {
            playLiveFromDeepLink = false;
            loadLive();
            audioServiceConnection.startPlaying();
        } else {
            audioServiceConnection.handleLoadFromLink(loadBroadcastBase);
        }
        loadBroadcastBase = null;
        // Both branches end by moving the view pager to page 0.
        OttoBus.get().post(new ViewPagerNavigatePage(0));
    }

    @Subscribe
    public void onUpdateDetailFragmentEvent(UpdateDetailFragmentEvent updateDetailFragmentEvent) {
        // A current song without a broadcast item shows the empty heart, the same as an item that
        // is not a favorite.
        if (updateDetailFragmentEvent.getCurrentSong().getBroadcastItem() != null && updateDetailFragmentEvent.getCurrentSong().getBroadcastItem().isFavorite()) {
            favoriteImage.setImageResource(R.drawable.ic_favorite_full_28px);
        } else {
            favoriteImage.setImageResource(R.drawable.ic_favorite_28px);
        }
    }

    @Subscribe
    public void onUpdatePlayerFragmentFavoriteButton(UpdatePlayerFragmentFavoriteButton updatePlayerFragmentFavoriteButton) {
        if (updatePlayerFragmentFavoriteButton.isFavorite()) {
            favoriteImage.setImageResource(R.drawable.ic_favorite_full_28px);
        } else {
            favoriteImage.setImageResource(R.drawable.ic_favorite_28px);
        }
    }

    private void getDataFromDeepLink() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            loadDeepLinkData((Uri) bundle.getParcelable(DEEP_LINK_URI));
            // The link is removed once read; the arguments outlive pause and recreation, so
            // without this every onResume would replay it.
            getArguments().remove(DEEP_LINK_URI);
        }
    }

    private void loadDeepLinkData(Uri data) {
        if (data != null) {

            // A URI with no path segments at all opens in the in-app web view below.
            if (data.getPathSegments() != null && data.getPathSegments().size() > 0) {

                String firstSegment = data.getPathSegments().get(0);
                // Examples: "/player/live" sets playLiveFromDeepLink; "/player/3/KEY" gives
                // BroadcastBase(3, "KEY", null); "/player/3/KEY/143000" parses 14:30:00 with
                // HHmmss; "/stories/ID" opens the story; any other first segment opens the web
                // view.
                switch (firstSegment) {
                    case "player":
                        // A two-segment player link other than "live" is accepted without effect.
                        if (data.getPathSegments().size() == 2) {

                            String action = data.getPathSegments().get(1);

                            if (action.equals("live")) {
                                playLiveFromDeepLink = true;
                            }

                        } else if (data.getPathSegments().size() == 3) {

                            try {
                                // A non-numeric day lands in the catch below, and
                                // loadBroadcastBase then keeps any earlier value.
                                int day = Integer.parseInt(data.getPathSegments().get(1));
                                String programKey = data.getPathSegments().get(2);
                                loadBroadcastBase = new BroadcastBase(day, programKey, null);
                            } catch (NumberFormatException e) {
                                // Handled in onNoBroadcastDetailFoundEvent, which shows a snackbar
                                // and posts a switch back to live.
                                bus.post(new NoBroadcastDetailFoundEvent());
                            }

                        } else if (data.getPathSegments().size() > 3) {

                            String dateTime;

                            try {
                                int day = Integer.parseInt(data.getPathSegments().get(1));
                                String programKey = data.getPathSegments().get(2);
                                dateTime = data.getPathSegments().get(3);

                                // Six digits are read as HHmmss and nine add milliseconds, e.g.
                                // "143000500" is 14:30:00.500; any other length, such as
                                // "1500000000000", is read as milliseconds since the epoch. The
                                // patterns carry only the time of day, and the broadcast day
                                // travels separately in day.
                                if (dateTime.length() == 6) {
                                    setLoadBroadcastBase(day, programKey, dateTime, "HHmmss");
                                } else if (dateTime.length() == 9) {
                                    setLoadBroadcastBase(day, programKey, dateTime, "HHmmssSSS");
                                } else {
                                    DateTime date = new DateTime(Long.parseLong(dateTime));
                                    loadBroadcastBase = new BroadcastBase(day, programKey, date);
                                }

                            } catch (IllegalArgumentException ie) {
                                // Reached for a non-numeric day, a time that fails the pattern and
                                // a non-numeric millisecond value, because NumberFormatException
                                // extends IllegalArgumentException. loadBroadcastBase is left
                                // unchanged.
                                bus.post(new NoBroadcastDetailFoundEvent());
                            }
                        }

                        break;
                    case "stories":
                        if (data.getPathSegments().size() == 2) {
                            ViewRouter router = new ViewRouter(getActivity());
                            // The full link serves as the first two arguments and the second path
                            // segment as the story id.
                            router.startStoryDetail(data.toString(), data.toString(), data.getPathSegments().get(1), null);
                        } else {
                            ViewRouter router = new ViewRouter(getActivity());
                            // Story links with one segment or more than two are handed to an
                            // external handler outside the app.
                            router.openLinkExternal(data.toString());
                        }
                        break;
                    default:
                        ViewRouter router = new ViewRouter(getActivity());
                        router.startWebView(data.toString());
                        break;
                }

            } else {
                ViewRouter router = new ViewRouter(getActivity());
                router.startWebView(data.toString());
            }
        }
    }

    /**
     * parseDateTime throws IllegalArgumentException when the text does not fit the pattern, which
     * the caller catches; loadBroadcastBase is only assigned after a successful parse.
     */
    private void setLoadBroadcastBase(int day, String programKey, String date, String pattern) {
        DateTimeFormatter format = DateTimeFormat.forPattern(pattern);
        DateTime time = format.parseDateTime(date);
        loadBroadcastBase = new BroadcastBase(day, programKey, time);
    }

    private void loadLive() {
        audioServiceConnection.loadLive();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills settingsStore, oewaTracker and favoritesStore before any click or bus handler can
        // use them.
        new InjectorHelper(context).inject(this);
    }

    @Override
    public void onPerformRequest() {
        // A retry only reloads in live mode; in broadcast mode this does nothing.
        if (audioServiceConnection.getPlayerMode() == PlayerMode.LIVE) {
            loadLive();
        }
    }

    @Override
    public View getContentView() {
        return detail;
    }

    @SuppressWarnings("deprecation") // For Compatibility
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The version check keeps this path to API levels below 23; on newer levels
        // onAttach(Context) does the injection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new InjectorHelper(activity).inject(this);
        }
    }

    @Subscribe
    public void onOpenShareClicked(OpenShareClickedEvent event) {
        // Adds the current playback time so whatever handles OpenShareEvent knows the moment being
        // played.
        bus.post(new OpenShareEvent(audioServiceConnection.getCurrentTime()));
    }

    @Subscribe
    public void onShareMomentClicked(ShareMomentClickedEvent event) {
        BroadcastDetail broadcastDetail = event.getBroadcastDetail();
        shareLink(broadcastDetail.getProgramKey(), broadcastDetail.getBroadcastDay(), event.getDateTime(), broadcastDetail.getBroadcastSubject());
    }

    @Subscribe
    public void onShareElementClickedEvent(ShareElementClickedEvent event) {
        BroadcastDetail broadcastDetail = event.getBroadcastDetail();
        BroadcastItem item = event.getItem();
        String itemSubject = item.getItemSubject();
        // The item's start time becomes the moment in the link, and the item subject replaces the
        // broadcast subject.
        shareLink(broadcastDetail.getProgramKey(), broadcastDetail.getBroadcastDay(), item.getStartISO(), itemSubject);
    }

    @Subscribe
    public void onShareBroadcastClickedEvent(ShareBroadcastClickedEvent event) {
        BroadcastDetail broadcastDetail = event.getBroadcastDetail();
        // A null time gives a link to the whole broadcast with no time segment.
        shareLink(broadcastDetail.getProgramKey(), broadcastDetail.getBroadcastDay(), null, broadcastDetail.getBroadcastSubject());
    }

    private void shareLink(@NonNull String programKey, int broadcastDay, DateTime dateTime, String itemSubject) {
        // Swaps the key's first character for "4", e.g. "X123" becomes "4123"; the key needs at
        // least one character, because substring(1) throws on an empty string.
        String urlSuffix = "4" + programKey.substring(1);
        String playerUrl = getString(R.string.player_url, broadcastDay, urlSuffix);
        if (dateTime != null) {
            // The moment is appended as epoch milliseconds, e.g. "/1500000000000".
            playerUrl += "/" + dateTime.getMillis();
        }

        ViewRouter router = new ViewRouter(getActivity());
        router.share(playerUrl, itemSubject);
    }


    @Subscribe
    public void onScrollToNeedleEvent(ScrollToNeedleEvent event) {
        // Checked before scrolling, with the same scroll time the timeline receives.
        checkLiveAutoLoading(event);

        timeLineView.scrollToNeedle(event.isWithDelay(), event.isForceScroll(), event.getScrollTime(), event.getPlayerMode());
        toggleFavoriteButton(event.isHasCurrentItem());
    }

    private void toggleFavoriteButton(boolean hasCurrentItem) {
        if (hasCurrentItem) {
            favorite.setVisibility(View.VISIBLE);
        } else {
            favorite.setVisibility(View.GONE);
        }
    }

    private void checkLiveAutoLoading(ScrollToNeedleEvent event) {
        // Only whole-minute ticks in live mode trigger the check, and every event whose scroll
        // time falls on second 0 triggers it again.
        if (event.getPlayerMode() == PlayerMode.LIVE &&
                event.getScrollTime().getSecondOfMinute() == 0) {
            audioServiceConnection.checkStartAutoLiveLoading();
        }
    }

    @Subscribe
    public void onToggleLiveButtonEvent(ToggleLiveButtonEvent event) {
        // Going live hides the on-demand container, loads live data and prepares the stream,
        // starting it only if the event asks for autoplay; an event that is not live just shows
        // the live button.
        if (event.isLive()) {
            timeLineView.setVisibility(View.VISIBLE);
            onDemandContainer.setVisibility(View.GONE);
            loadLive();
            audioServiceConnection.initPlayerWithLiveUrl();

            if (event.isAutoPlay()) {
                audioServiceConnection.start();
            }

            liveButton.setVisibility(View.GONE);
        } else {
            liveButton.setVisibility(View.VISIBLE);
        }

    }

    private void initOnDemandFragment(BroadcastDetail broadcastDetail, List<EventRect> ods) {
        timeLineView.setVisibility(View.GONE);
        onDemandContainer.setVisibility(View.VISIBLE);

        // replace swaps in a fresh OnDemandFragment for each loaded detail, seeded with the
        // current playback time.
        OnDemandFragment fragment = OnDemandFragment.newInstance(broadcastDetail, ods, audioServiceConnection.getCurrentTime());

        getFragmentManager().beginTransaction().replace(R.id.onDemandContainer, fragment).commit();
    }

    @Subscribe
    public void onBroadcastClicked(BroadcastClickedEvent broadcastClickedEvent) {
        audioServiceConnection.handleBroadcastClick(broadcastClickedEvent);
    }

    @Subscribe
    public void onFeaturedClickedEvent(FeaturedClickedEvent featuredClickedEvent) {
        audioServiceConnection.handleFeaturedClick(featuredClickedEvent);
    }

    @Subscribe
    public void onTimeLineClick(TimeLineClickEvent timeLineClickEvent) {
        audioServiceConnection.handleTimeLineClick(timeLineClickEvent);
    }

    @Subscribe
    public void onTimeLineItemClick(TimeLineItemClickEvent timeLineItemClickEvent) {
        audioServiceConnection.handleTimeLineItemClick(timeLineItemClickEvent);
    }

    @Subscribe
    public void onPlayBroadcast(PlayBroadcastEvent event) {
        audioServiceConnection.playFrom(event.getPlayFrom());
    }

    @Subscribe
    public void onPlayFavoriteEvent(PlayFavoriteEvent event) {
        audioServiceConnection.handleFavoriteClick(event);
    }

    @Subscribe
    public void onLiveLoaded(LiveLoadedEvent event) {
        // A null list still counts as a successful request but leaves the timeline as it was.
        networkRequestSucceeded();
        if (event.getBroadcastDetails() != null) {
            setEventList(event.getBroadcastDetails());
        }
    }

    @Subscribe
    public void onLoadingBroadcastDetailFailedEvent(LoadingBroadcastDetailFailedEvent loadingBroadcastDetailFailedEvent) {
        networkRequestFailed();
        // Only logged here; how the failure is shown is left to networkRequestFailed.
        Logger.d("Error Loading Braodcast");
    }

    @Subscribe
    public void onLoadingLiveFailedEvent(LoadingLiveFailedEvent loadingLiveFailedEvent) {
        networkRequestFailed();
        Logger.d("Error Loading Live");
    }

    @Subscribe
    public void onNoBroadcastDetailFoundEvent(NoBroadcastDetailFoundEvent noBroadcastDetailFoundEvent) {
        Snackbar.make(getView(), R.string.broadcastDetailFailedMessage, Snackbar.LENGTH_LONG).show();
        // Falls back to live after the message.
        bus.post(new ToggleLiveButtonEvent(true, false));
    }

    @Subscribe
    public void onBroadcastDetailCallback(BroadcastDetailLoadedEvent broadcastDetailLoadedEvent) {
        if (broadcastDetailLoadedEvent.getBroadcastDetail() != null) {
            setTimelineWithBroadcast(broadcastDetailLoadedEvent.getBroadcastDetail());
        }
    }

    @Subscribe
    public void onBroadcastDetailCallback(BroadcastDetailItemLoadedEvent broadcastDetailItemLoadedEvent) {
        if (broadcastDetailItemLoadedEvent.getBroadcastDetail() != null) {
            setTimelineWithBroadcast(broadcastDetailItemLoadedEvent.getBroadcastDetail());
        }
    }

    @Subscribe
    public void onBroadcastDetailOffsetLoadedEvent(BroadcastDetailOffsetLoadedEvent broadcastDetailOffsetLoadedEvent) {
        if (broadcastDetailOffsetLoadedEvent.getBroadcastDetail() != null) {
            setTimelineWithBroadcast(broadcastDetailOffsetLoadedEvent.getBroadcastDetail());
        }
    }

    @Subscribe
    public void playPreviousItem(PreviousItemButtonClickEvent event) {
        // Item buttons move 10 and jump buttons 60 units through the service; forward moves also
        // pass the timeline's minimum time and maximum minute, which backward moves do not.
        audioServiceConnection.jumpBackward(10);
    }

    @Subscribe
    public void playNextItem(NextItemButtonClickEvent event) {
        audioServiceConnection.jumpForward(timeLineView.getMinDateTime(), timeLineView.getMaxTimeMinute(), 10);
    }

    @Subscribe
    public void jumpBackward(BackwardButtonClickEvent event) {
        audioServiceConnection.jumpBackward(60);
    }

    @Subscribe
    public void jumpForward(ForwardButtonClickEvent event) {
        audioServiceConnection.jumpForward(timeLineView.getMinDateTime(), timeLineView.getMaxTimeMinute(), 60);
    }

    @Subscribe
    public void onStreamStarted(StartedEvent event) {
        // Timeline scrolling starts only once the stream reports that it has started.
        audioServiceConnection.startScrolling();
    }

    private void setTimelineWithBroadcast(BroadcastDetail broadcastDetail) {
        setEventList(broadcastDetail);
    }

    /**
     * On-demand path: one broadcast, filtered to playable types, goes to the child fragment.
     */
    private void setEventList(BroadcastDetail broadcastDetail) {
        ArrayList<EventRect> ods = new ArrayList<>();
        createEventRects(ods, broadcastDetail, true);
        initOnDemandFragment(broadcastDetail, ods);
    }

    /**
     * Live path: the items of all broadcasts go unfiltered into one timeline list.
     */
    private void setEventList(List<BroadcastDetail> items) {
        ArrayList<EventRect> eventRects = new ArrayList<>();

        for (BroadcastDetail broadcastDetail : items) {
            createEventRects(eventRects, broadcastDetail, false);
        }

        this.timeLineView.setEventList(eventRects);
    }

    private void createEventRects(List<EventRect> eventRects, BroadcastDetail broadcastDetail, boolean onDemand) {
        // Declared outside the loop, so after the loop it holds the last item's colour; the
        // placeholder below uses it only when there are no items, where it is still item_default.
        int colorId = R.color.item_default;

        for (BroadcastItem item : broadcastDetail.getBroadcastItems()) {
            switch (item.getType()) {
                case "N":
                    colorId = R.color.item_n;
                    break;
                case "W":
                    colorId = R.color.item_w;
                    break;
                case "PR":
                case "B":
                    colorId = R.color.item_b;
                    break;
                case "DJ":
                    colorId = R.color.item_dj;
                    break;
                default:
                    colorId = R.color.item_default;
                    break;
            }

            // Items without a title are greyed out, except those of type "W".
            if (!item.hasTitle() && !item.getType().equals("W")) {
                colorId = R.color.item_disabled;
            }

            EventRect eventRect = new EventRect(item, ContextCompat.getColor(getActivity(), colorId));

            // Only items that are on demand and have a title reach either list; the others are
            // built but dropped.
            if (item.isOnDemand() && item.hasTitle()) {
                if (onDemand) {
                    // In on-demand mode "B", "N", "DJ" and "PR" become playable, "M" is listed but
                    // not playable, and any other type skips the favorite check and the list
                    // through continue.
                    switch (item.getType()) {
                        case "B":
                        case "N":
                        case "DJ":
                        case "PR":
                            if (item.isOnDemand()) {
                                item.setOnDemandPlayable(true);
                            }
                            break;
                        case "M":
                            break;
                        default:
                            // other item types are left out of the on demand list
                            continue;
                    }

                    // The favorite flag is only ever set here, never cleared.
                    if (favoritesStore.hasFavoriteWithId(item.getId())) {
                        item.setFavorite(true);
                    }

                    eventRects.add(eventRect);
                } else {
                    eventRects.add(eventRect);
                }
            }
        }

        // A broadcast without items gets one rect built from the broadcast itself, marked as a
        // favorite by the broadcast's id, in either mode.
        if (broadcastDetail.getBroadcastItems().isEmpty()) {
            boolean isFavorite = favoritesStore.hasFavoriteWithId(broadcastDetail.getId());
            BroadcastItem item = broadcastDetail.createItemFromBroadcastDetail(isFavorite);
            eventRects.add(new EventRect(item, ContextCompat.getColor(getActivity(), colorId)));
        }
    }

    @Subscribe
    public void onServiceConnected(OnServiceConnectedEvent serviceStartedEvent) {
        // Asks the service to re-post its current state before anything new is loaded.
        audioServiceConnection.triggerGetCurrentStateEvent();

        // Order of precedence: a live deep link, then a pending search result (skipped once), then
        // a pending link, then a reload that matches the current player mode.
        if (playLiveFromDeepLink) {
            playLiveFromDeepLink = false;
            loadLive();
            audioServiceConnection.startPlaying();
        } else if (!searchResultLoaded) {
            if (loadBroadcastBase != null) {
                audioServiceConnection.handleLoadFromLink(loadBroadcastBase);
                // Moves the view pager to page 0 after handing over the link.
                bus.post(new ViewPagerNavigatePage(0));
                loadBroadcastBase = null;
            } else if (audioServiceConnection.getPlayerMode() == PlayerMode.LIVE) {
                loadLive();

                // A stream that is already playing is left alone; otherwise the live URL is
                // prepared, and playback starts only on the first binding with autoplay on.
                if (!audioServiceConnection.isPlaying()) {
                    audioServiceConnection.initPlayerWithLiveUrl();
                    if (settingsStore.getSettings().isAutoPlay() && firstServiceBinding) {
                        audioServiceConnection.startPlaying();
                    }
                }
            } else if (audioServiceConnection.getPlayerMode() == PlayerMode.BROADCAST) {
                audioServiceConnection.reloadCurrentBroadcast();
            }
        } else {
            // The skip is used up, so the next connection reloads normally.
            searchResultLoaded = false;
        }

        // Cleared after every branch, so autoplay never fires on later bindings.
        firstServiceBinding = false;
    }

    @Override
    public boolean isContentVisbleToUser() {
        return true;
    }

    @Subscribe
    public void onPlayButtonClick(OnPlayButtonClicked event) {
        // Any other button state is ignored.
        switch (event.getPlayButtonState()) {
            case PLAY_CLICKED:
                audioServiceConnection.startPlaying();
                break;
            case PAUSE_CLICKED:
                audioServiceConnection.stopPlaying();
                break;
        }
    }

    @Override
    public int getEmptyErrorLayout() {
        return R.layout.panel_empty_error_player;
    }

    @Override
    public boolean shouldReloadFrequently() {
        return false;
    }

    @Override
    public void onReload() {
    }
}
