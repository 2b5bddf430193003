/*
 * Shows the items of one broadcast as a scrollable list with a seek bar that spans the broadcast
 * from start to end, and turns user actions into events on the shared Otto bus. newInstance
 * supplies the broadcast detail, the item list and a reference time. Dependencies are injected on
 * attach and views are bound in onCreateView; onViewCreated then builds the adapter, scrolls to
 * the item running at the reference time and sets up the seek bar. While resumed, the fragment is
 * registered on the bus and handles item clicks, share and favorite events, detail updates that
 * move the highlighted item, and needle events that move the seek bar unless the user is dragging
 * it.
 */
package at.zalrizo.radiofm4.player.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.base.NetworkFragment;
import at.zalrizo.radiofm4.detail.events.ShareElementClickedEvent;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.favorites.models.FavoriteSong;
import at.zalrizo.radiofm4.favorites.persistance.FavoritesStore;
import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.player.adapters.OnDemandAdapter;
import at.zalrizo.radiofm4.player.events.OnDemandItemClickEvent;
import at.zalrizo.radiofm4.player.events.OnDemandShareItemClickedEvent;
import at.zalrizo.radiofm4.player.events.PlayBroadcastEvent;
import at.zalrizo.radiofm4.player.events.ScrollToNeedleEvent;
import at.zalrizo.radiofm4.player.events.SetFavoriteEvent;
import at.zalrizo.radiofm4.player.events.TimeLineItemClickEvent;
import at.zalrizo.radiofm4.player.events.UpdateDetailFragmentEvent;
import at.zalrizo.radiofm4.player.events.UpdatePlayerFragmentFavoriteButton;
import at.zalrizo.radiofm4.sevendays.services.BroadcastDaysService;
import at.zalrizo.radiofm4.sevendays.services.FeaturedService;
import at.zalrizo.radiofm4.timelineview.models.EventRect;
import at.zalrizo.radiofm4.util.OewaTracker;
import at.zalrizo.radiofm4.util.OttoBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.warkiz.widget.ColorCollector;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class OnDemandFragment extends NetworkFragment {

    /**
     * Preference key holding how many times the hint dialog for non-playable music items has been
     * shown.
     */
    private static final String KEY_MUSIK_POPUP_COUNTER = "KEY_MUSIK_POPUP_COUNTER";

    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.seekBar)
    IndicatorSeekBar seekBar;

    private OnDemandAdapter onDemandAdapter;
    private RecyclerView.SmoothScroller smoothScroller;
    private LinearLayoutManager linearLayoutManager;

    private boolean seekingInProgress = false; // Prevents update while sliding
    private BroadcastDetail broadcastDetail;
    /**
     * One bus shared with the rest of the app; this fragment subscribes only between onResume and
     * onPause.
     */
    private Bus bus = OttoBus.get();
    /**
     * The empty default keeps isContentVisbleToUser and the list loops working on a fragment made
     * with the plain constructor.
     */
    private List<EventRect> list = Collections.emptyList();
    @Inject
    BroadcastDaysService broadcastDaysService;
    @Inject
    FeaturedService featuredService;
    @Inject
    OewaTracker oewaTracker;
    @Inject
    FavoritesStore favoritesStore;

    /**
     * startMillis, endMillis and totalMillis are epoch milliseconds set only by initSeekBar when
     * the detail has both times; otherwise they stay 0.
     */
    private long startMillis;
    private long endMillis;
    private long totalMillis;
    private DateTime currentTime;
    /**
     * Two minutes, 120,000 ms: seeking and live colouring treat now minus this value as the latest
     * reachable position.
     */
    public static final int LIVE_OFFSET = 1000 * 60 * 2;

    @Inject
    SharedPreferences sharedPreferences;

    public OnDemandFragment() {
    }

    /**
     * The arguments are stored straight into fields; list must be non-null because size() is
     * called on it. A one-entry list has that entry flagged as single before it is stored.
     */
    public static OnDemandFragment newInstance(BroadcastDetail broadcastDetail, List<EventRect> list, DateTime currentTime) {
        OnDemandFragment fragment = new OnDemandFragment();
        fragment.broadcastDetail = broadcastDetail;
        if (list.size() == 1) {
            EventRect eventRect = list.get(0);
            eventRect.setSingleElement(true);
        }
        fragment.list = list;
        fragment.currentTime = currentTime;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection fills the @Inject fields that load, the popup counter and the favorite
        // handlers depend on.
        new InjectorHelper(context).inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older platforms do not call onAttach(Context)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new InjectorHelper(activity).inject(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so the @Subscribe methods, which
        // touch the views, run only while the fragment is resumed.
        bus.register(this);
        performRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public boolean isContentVisbleToUser() {
        // Content counts as visible only when the list has at least one entry.
        return !this.list.isEmpty();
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

    private void load() {
        // Both loads are only started here; this fragment reads none of their results.
        broadcastDaysService.loadBroadcasts();
        featuredService.loadFeatured();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_on_demand, container, false);
        // Binding fills contentLayout, recyclerView and seekBar, which every later view step uses.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initAdapter creates linearLayoutManager, which scrollCurrentItem uses,
        // and initSeekBar sets startMillis, which updateProgressBar subtracts.
        initAdapter();
        scrollCurrentItem();
        initSeekBar();
        updateProgressBar(currentTime);
    }

    private void scrollCurrentItem() {
        int position = getCurrentItemPosition(currentTime);
        // The jump is instant, without animation, so the list opens already on the current item.
        linearLayoutManager.scrollToPosition(position);

    }

    /**
     * Finds the item with the latest start strictly before currentTime and returns its index in
     * list by id. Returns 0 if no item started before that time or its id is not in the list.
     * Example: items starting 10:00, 10:05 and 10:12 with currentTime 10:07 select the 10:05 item,
     * index 1.
     */
    private int getCurrentItemPosition(DateTime currentTime) {
        BroadcastItem currentItem = getNearestPreviousBroadcastItem(currentTime);
        if (currentItem != null) {
            int count = 0;
            for (EventRect eventRect : list) {
                if (eventRect.getOriginalEvent().getId() == currentItem.getId()) {
                    return count;
                }
                count++;
            }
        }
        return 0;
    }

    private void initAdapter() {
        onDemandAdapter = new OnDemandAdapter(list);
        // SNAP_TO_ANY stops scrolling once the target is fully visible instead of forcing it to
        // the top or bottom; this one scroller is reused for every later smooth scroll.
        smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_ANY;
            }
        };
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(onDemandAdapter);
    }

    private void initSeekBar() {
        // Without both a start and an end the bar is disabled and the millisecond fields stay 0.
        if (broadcastDetail == null || broadcastDetail.getStartISO() == null || broadcastDetail.getEndISO() == null) {
            seekBar.setEnabled(false);
            return;
        }
        seekBar.setEnabled(true);
        startMillis = broadcastDetail.getStartISO().getMillis();
        endMillis = broadcastDetail.getEndISO().getMillis();
        totalMillis = endMillis - startMillis;
        seekBar.setMin(0);
        // Progress counts milliseconds from the broadcast start, so a two-hour broadcast gives a
        // maximum of 7,200,000.
        seekBar.setMax(totalMillis);

        // Calculate white and yellow colors
        setSeekColorOnLiveBroadcast();

        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Do not seek into the future: seeking stops LIVE_OFFSET before the current
                // time, so the drag cannot pass the live edge.
                long fakeEndMillis = new DateTime().getMillis() - LIVE_OFFSET;
                if (endMillis > fakeEndMillis) {
                    // Example: start 10:00 and now 10:30 give a limit at 10:28, so diff is
                    // 1,680,000 ms and any drag beyond it is pulled back.
                    long diff = fakeEndMillis - startMillis;
                    long progress = seekBar.getProgress();

                    if (progress > diff) {
                        seekBar.setProgress(diff);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                // The flag makes onScrollToNeedleEvent ignore needle updates while the thumb is
                // held.
                seekingInProgress = true;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                long progress = seekBar.getProgress();
                // The relative progress is turned back into an absolute time before the clamp and
                // the play request.
                long position = startMillis + progress;

                // Do not seek into the future
                long fakeEndMillis = new DateTime().getMillis() - LIVE_OFFSET;
                if (position > fakeEndMillis) {
                    position = fakeEndMillis;
                }

                bus.post(new PlayBroadcastEvent(new DateTime(position)));
                // The flag is cleared only after the play request is posted, so a needle event
                // handled during the post cannot move the thumb.
                seekingInProgress = false;
            }
        });
    }

    private void setSeekColorOnLiveBroadcast() {
        // While the broadcast is still running, mark the live position
        long fakeEndMillis = new DateTime().getMillis() - LIVE_OFFSET;
        // endMillis > 0 skips colouring when initSeekBar found no times; the clock test limits it
        // to broadcasts still running.
        if (endMillis > 0 && endMillis > fakeEndMillis) {
            int seekTickCount = 50;
            seekBar.setTickCount(seekTickCount);
            // The fraction of the broadcast before the live limit, scaled to the ticks. Example:
            // 10:00 to 12:00 with the limit at 10:30 gives 50 × 0.25 = 12.5, truncated to 12.
            int maxTrack = (int) (seekTickCount * ((double) (fakeEndMillis - startMillis) / totalMillis));
            seekBar.customSectionTrackColor(new ColorCollector() {
                @Override
                public boolean collectSectionTrackColor(int[] ints) {
                    Context context = seekBar.getContext();
                    int whiteColor = ContextCompat.getColor(context, R.color.white);
                    int yellowColor = ContextCompat.getColor(context, R.color.fm4_yellow);
                    // At least one section is white even when the limit is before the start or
                    // only one tick in. The loops fill indices 0 to 48, white up to trackLength −
                    // 1 and yellow after, which is 49 sections between 50 ticks.
                    int trackLength = maxTrack < 2 ? 1 : maxTrack;
                    for (int i = 0; i <= trackLength - 1; i++)
                        ints[i] = whiteColor;
                    for (int i = trackLength; i <= 49 - 1; i++)
                        ints[i] = yellowColor;
                    return true;
                }
            });
        }
    }

    /**
     * Update the adapter with a new list
     *
     * @param list the new data set which will be set to the adapter
     */
    private synchronized void updateOnDemandAdapter(List<EventRect> list) {
        // A new adapter is built for the new list; false keeps the existing item views instead of
        // recycling all of them at once.
        this.onDemandAdapter = new OnDemandAdapter(list);
        recyclerView.swapAdapter(onDemandAdapter, false);
    }

    private int getMusicPopupCount() {
        return sharedPreferences.getInt(KEY_MUSIK_POPUP_COUNTER, 0);
    }

    private void setMusicPopupCount(int count) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_MUSIK_POPUP_COUNTER, count);
        // commit writes synchronously, so the new count is stored before the method returns.
        editor.commit();
    }

    @Subscribe
    public void onDemandItemClickEvent(OnDemandItemClickEvent onDemandItemClickEvent) {
        BroadcastItem broadcastItem = onDemandItemClickEvent.getItem();
        // For a non-playable item the hint dialog appears only while the stored count is below 5,
        // so at most five times. No click event is posted for such items, whether or not the
        // dialog shows.
        if (!broadcastItem.isOnDemandPlayable()) {
            int popupCount = getMusicPopupCount();
            if (popupCount < 5) {
                // Show popup
                AlertDialog.Builder builder = new AlertDialog.Builder(contentLayout.getContext());
                builder.setTitle("Musiktitel ansteuern").setMessage("Du kannst über den Schieberegler unter dem Cover zu einem beliebigen Punkt in der Sendung navigieren. Aus lizenzrechtlichen Gründen können Musiktitel nicht direkt ausgewählt werden.").setPositiveButton("OK", null);
                AlertDialog dialog = builder.create();
                dialog.show();
                // Pre-increment stores the new count, for example 0 becomes 1 after the first
                // showing.
                setMusicPopupCount(++popupCount);
            }
            return;
        }
        // Only playable items are forwarded, as a timeline click.
        TimeLineItemClickEvent timeLineItemClickEvent = new TimeLineItemClickEvent(broadcastItem);
        bus.post(timeLineItemClickEvent);
    }

    @Subscribe
    public void onDemandShareItemClicked(OnDemandShareItemClickedEvent onDemandShareItemClickedEvent) {
        // The share event pairs this fragment's broadcast detail with the item that was clicked.
        ShareElementClickedEvent event = new ShareElementClickedEvent(broadcastDetail, onDemandShareItemClickedEvent.getBroadcastItem());
        bus.post(event);
    }

    @Subscribe
    public void onSetFavoriteEvent(SetFavoriteEvent setFavoriteEvent) {
        BroadcastItem broadcastItem = setFavoriteEvent.getBroadcastItem();

        boolean isFavorite = false;

        if (!setFavoriteEvent.isRemove()) {
            // The item counts as a favorite only if the store reports it was added; a removal
            // takes it out of the store and leaves isFavorite false.
            isFavorite = favoritesStore.addFavorite(new FavoriteSong(broadcastItem.getId(), broadcastItem));
        } else {
            favoritesStore.removeFavoriteById(broadcastItem.getId());
        }

        // All favorite flags are reloaded from the store before the list is redrawn, so the rows
        // show the store's state.
        updateFavorites();
        onDemandAdapter.notifyDataSetChanged();


        // Only the playing item updates the player's favorite button.
        if (broadcastItem.isPlaying()) {
            bus.post(new UpdatePlayerFragmentFavoriteButton(isFavorite));
        }

    }

    @Subscribe
    public void onUpdateDetailFragmentEvent(UpdateDetailFragmentEvent updateDetailFragmentEvent) {
        // getCurrentSong must be non-null; a null item inside it selects the no-current-song
        // branch.
        BroadcastItem currentItem = updateDetailFragmentEvent.getCurrentSong().getBroadcastItem();

        updateFavorites();

        boolean foundCurrentInAdapter = false;

        if (currentItem != null) {
            int count = 0;
            int found = 0;
            // Each item with the current id is marked playing and every other one is cleared. If
            // several share the id, found keeps the index of the last match.
            for (EventRect eventRect : list) {
                BroadcastItem broadcastItem = eventRect.getOriginalEvent();
                if (broadcastItem != null) {
                    if (broadcastItem.getId() == currentItem.getId()) {
                        broadcastItem.setPlaying(true);
                        foundCurrentInAdapter = true;
                        found = count;
                    } else {
                        broadcastItem.setPlaying(false);
                    }
                }
                count++;
            }
            onDemandAdapter.notifyDataSetChanged();

            int scrollPosition;

            // If the current song is not in the list, the scroll falls back to the item that
            // started last before the song's start.
            if (!foundCurrentInAdapter) {
                scrollPosition = getCurrentItemPosition(currentItem.getStartISO());
            } else {
                scrollPosition = found;
            }

//         Scroll to the item
            smoothScroller.setTargetPosition(scrollPosition);
            linearLayoutManager.startSmoothScroll(smoothScroller);
        } else {
//          There is no current song

            for (EventRect eventRect : list) {
                BroadcastItem broadcastItem = eventRect.getOriginalEvent();
                if (broadcastItem != null) {
                    broadcastItem.setPlaying(false);
                }
            }
            onDemandAdapter.notifyDataSetChanged();

            // Without a current song, the scroll target is the item that started last before the
            // event's time.
            int scrollPosition = getCurrentItemPosition(updateDetailFragmentEvent.getTime());
            // Scroll to the item
            smoothScroller.setTargetPosition(scrollPosition);
            linearLayoutManager.startSmoothScroll(smoothScroller);
        }
    }

    private void updateFavorites() {
        // Unlike the other loops, this one requires every entry's original event to be non-null.
        for (EventRect eventRect : list) {
            BroadcastItem broadcastItem = eventRect.getOriginalEvent();
            broadcastItem.setFavorite(favoritesStore.hasFavoriteWithId(broadcastItem.getId()));
        }
    }

    /**
     * Returns the item with the earliest start strictly after the given item's start, or null if
     * there is none. Example: starts 10:00, 10:05 and 10:12 with a 10:05 item give the 10:12 item.
     */
    public BroadcastItem getNearestNextBroadcastItemByTime(BroadcastItem broadcastItemTime) {
        BroadcastItem nearestBroadcastItem = null;
        for (EventRect eventRect : list) {
            BroadcastItem broadcastItem = eventRect.getOriginalEvent();
            if (broadcastItem != null && broadcastItem.getStartISO().isAfter(broadcastItemTime.getStartISO())) {
                if (nearestBroadcastItem != null) {
                    if (broadcastItem.getStartISO().isBefore(nearestBroadcastItem.getStartISO())) {
                        nearestBroadcastItem = broadcastItem;
                    }
                } else {
                    nearestBroadcastItem = broadcastItem;
                }
            }
        }
        return nearestBroadcastItem;
    }

    /**
     * Returns the item with the latest start strictly before datetime, or null. Because the
     * comparisons are strict, an item starting exactly at datetime is skipped, and of two equal
     * starts the first one found is kept.
     */
    public BroadcastItem getNearestPreviousBroadcastItem(DateTime datetime) {
        BroadcastItem nearestBroadcastItem = null;
        for (EventRect eventRect : list) {
            BroadcastItem broadcastItem = eventRect.getOriginalEvent();
            if (broadcastItem != null && broadcastItem.getStartISO().isBefore(datetime)) {
                if (nearestBroadcastItem != null) {
                    if (broadcastItem.getStartISO().isAfter(nearestBroadcastItem.getStartISO())) {
                        nearestBroadcastItem = broadcastItem;
                    }
                } else {
                    nearestBroadcastItem = broadcastItem;
                }
            }
        }
        return nearestBroadcastItem;
    }

    @Subscribe
    public void onScrollToNeedleEvent(ScrollToNeedleEvent scrollToNeedleEvent) {
        // While the thumb is held the needle is ignored, so playback updates do not fight the
        // user's drag.
        if (!seekingInProgress) {
            DateTime scrollTime = scrollToNeedleEvent.getScrollTime();
            updateProgressBar(scrollTime);
        }
    }


    private void updateProgressBar(DateTime time) {
        if (time != null) {
            // Example: a 10:00 start and a 10:45 time give a progress of 2,700,000 ms.
            long progress = time.getMillis() - startMillis;

            // Only a positive progress is applied
            if (progress > 0) {
                seekBar.setProgress(progress);

            }
        }
        // The colours are recomputed on every update because the live limit moves with the clock.
        setSeekColorOnLiveBroadcast();
    }
}
