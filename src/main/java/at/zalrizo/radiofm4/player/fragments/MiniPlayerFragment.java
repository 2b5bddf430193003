/*
 * Shows a compact player bar made of a broadcast line, song title, artist, cover image, a play
 * button and a progress bar over the current broadcast. It reacts only to Otto bus events that
 * arrive between onResume and onPause. A live-toggle event switches the border, the play-button
 * state and the live-button visibility. Song updates redraw the texts and the cover and store the
 * current broadcast detail, and scroll events move the progress bar against that stored detail.
 * Stream-state events go straight to the play button, and tapping the bar or the live button posts
 * navigation to page 0.
 */
package at.zalrizo.radiofm4.player.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.base.BaseFragment;
import at.zalrizo.radiofm4.detail.events.ToggleLiveButtonEvent;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.main.events.ViewPagerNavigatePage;
import at.zalrizo.radiofm4.player.events.ScrollToNeedleEvent;
import at.zalrizo.radiofm4.player.events.UpdateDetailFragmentEvent;
import at.zalrizo.radiofm4.stream.events.BufferingEvent;
import at.zalrizo.radiofm4.stream.events.IdleEvent;
import at.zalrizo.radiofm4.stream.events.PausedEvent;
import at.zalrizo.radiofm4.stream.events.StartedEvent;
import at.zalrizo.radiofm4.stream.models.CurrentSong;
import at.zalrizo.radiofm4.stream.views.PlayButton;
import at.zalrizo.radiofm4.util.OewaTracker;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.TypoStringBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class MiniPlayerFragment extends BaseFragment {

    @BindView(R.id.background)
    FrameLayout background;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.interpreter)
    TextView interpreter;
    @BindView(R.id.broadcast_title)
    TextView broadcastTitle;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.liveButton)
    ImageButton liveButton;
    @BindView(R.id.playButton)
    PlayButton playButton;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Inject
    OewaTracker oewaTracker;

    /**
     * Starts true, so the live styling applies until a ToggleLiveButtonEvent says otherwise;
     * updateLayout reads this flag to choose the progress colour and the broadcast-line suffix.
     */
    boolean isLive = true;
    /**
     * Set when the field is initialised, before onAttach; the subscription to it is tied to
     * onResume and onPause, not to this field.
     */
    private Bus bus = OttoBus.get();
    private BroadcastItem currentItem;
    /**
     * Null until the first UpdateDetailFragmentEvent arrives, and updateProgressBar does nothing
     * while it is null.
     */
    private BroadcastDetail currentBroadcastDetail;

    public static MiniPlayerFragment newInstance() {
        return new MiniPlayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mini_player, container, false);
        // Fills every @BindView field and wires the click handlers from the inflated view; no code
        // that touches those fields may run before this call.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs dependency injection when the fragment is attached, which supplies the @Inject
        // oewaTracker field that onLiveClicked needs.
        new InjectorHelper(context).inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress bar starts yellow to match the default live state held in isLive.
        changeProgessColor(R.color.fm4_yellow);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events posted while the fragment is paused are not delivered to it, so its views catch
        // up only on the next matching event.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Subscribe
    public void setLive(ToggleLiveButtonEvent event) {
        isLive = event.isLive();
        // The progress colour and the broadcast line are not redrawn here; they follow the new
        // isLive only on the next UpdateDetailFragmentEvent.
        if (isLive) {
            background.setBackgroundResource(R.drawable.mini_yellow_border);
            playButton.setStreamState(PlayButton.StreamState.LIVE);
            liveButton.setVisibility(View.GONE);
        } else {
            background.setBackgroundResource(R.drawable.mini_white_border);
            playButton.setStreamState(PlayButton.StreamState.BROADCAST);
            liveButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onUpdateDetailFragmentEvent(UpdateDetailFragmentEvent event) {
        updateLayout(event.getCurrentSong());
    }

    @Subscribe
    public void onStreamIdleOrBetterSaidStopped(IdleEvent event) {
        // Each of the four stream-state handlers passes its event straight to the matching
        // PlayButton method.
        playButton.onIdle();
    }

    @Subscribe
    public void onStreamBuffering(BufferingEvent event) {
        playButton.onBuffering();
    }

    @Subscribe
    public void onStreamStarted(StartedEvent event) {
        playButton.onStarted();
    }

    @Subscribe
    public void onStreamPaused(PausedEvent event) {
        playButton.onPaused();
    }

    @Subscribe
    public void onScrollToNeedleEvent(ScrollToNeedleEvent event) {
        // The scroll time may be null; updateProgressBar checks for that and then does nothing.
        updateProgressBar(event.getScrollTime());
    }

    @OnClick(R.id.mini_player_root)
    public void onRootClicked() {
        bus.post(new ViewPagerNavigatePage(0));
    }

    @OnClick(R.id.liveButton)
    public void onLiveClicked() {
        // Tracking runs first, then the live toggle, which Otto also delivers to this fragment's
        // own setLive while it is registered, and navigation to page 0 is posted last.
        oewaTracker.trackCategory("live");
        bus.post(new ToggleLiveButtonEvent(true));
        bus.post(new ViewPagerNavigatePage(0));
    }

    private void changeProgessColor(int colorRes) {
        // mutate gives this bar its own drawable state, so the colour filter does not spread to
        // other views that share the same drawable resource.
        Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
        // SRC_IN paints the given colour only where the drawable is already opaque, keeping the
        // drawable's shape.
        progressDrawable.setColorFilter(ContextCompat.getColor(progressBar.getContext(), colorRes), PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(progressDrawable);
    }

    /**
     * Sets the progress to the elapsed share of the broadcast in percent. For example, with start
     * 0 ms, end 3600000 ms and a scroll time of 900000 ms, delta is 3600000 and the result is
     * 25.0, so 25 is passed to setProgress. A scroll time outside the broadcast gives a value
     * below 0 or above 100, which ProgressBar clamps to its range.
     */
    private void updateProgressBar(DateTime currentSongTime) {
        if (currentSongTime != null && currentBroadcastDetail != null
                && currentBroadcastDetail.getStartISO() != null
                && currentBroadcastDetail.getEndISO() != null) {

            long broadcastEnd = currentBroadcastDetail.getEndISO().getMillis();
            long broadcastStart = currentBroadcastDetail.getStartISO().getMillis();

            long delta = broadcastEnd - broadcastStart;
            // A zero-length or reversed broadcast leaves the bar unchanged instead of dividing by
            // zero or by a negative span.
            if (delta > 0) {
                double percentComplete = (double) (currentSongTime.getMillis() - broadcastStart) / (double) delta * 100.0;
                // The cast truncates toward zero, so 25.9 becomes 25.
                progressBar.setProgress((int) percentComplete);
            }
        }
    }

    /**
     * currentSong and its broadcast detail must both be non-null, because both are dereferenced
     * without checks.
     */
    private void updateLayout(CurrentSong currentSong) {
        // Stored so that later ScrollToNeedleEvents can compute progress against this broadcast.
        currentBroadcastDetail = currentSong.getBroadcastDetail();
        currentItem = currentSong.getBroadcastItem();

        // The line starts with the broadcast title, styled white and upper case, followed by
        // appendInvisibleNumber and then a bold, upper-case suffix chosen by isLive.
        TypoStringBuilder broadcastTitleBuilder = new TypoStringBuilder(broadcastTitle.getContext())
                .append(currentBroadcastDetail.getTitle())
                .color(R.color.white)
                .toUpperCase()
                .appendInvisibleNumber();

        // When live, the suffix is the live string in yellow and the progress bar turns yellow.
        // Otherwise the suffix is VOM plus the broadcast's title date in white, and the bar turns
        // white. The colour is reset on every update, so it always matches isLive as it stands at
        // this event.
        if (isLive) {
            changeProgessColor(R.color.fm4_yellow);
            broadcastTitleBuilder.append(getResources().getString(R.string.live))
                    .color(R.color.fm4_yellow)
                    .toUpperCase()
                    .bold();
        } else {
            changeProgessColor(R.color.white);
            broadcastTitleBuilder.append("VOM " + currentBroadcastDetail.getBroadcastTitleDate())
                    .color(R.color.white)
                    .toUpperCase()
                    .bold();
        }

        broadcastTitle.setText(broadcastTitleBuilder.build());
        title.setText(currentSong.getTitle());
        interpreter.setText(currentSong.getInterpreter());

        // When a background colour is present, the value from getBackgroundColor is set as an
        // image resource and no Glide load starts.
        if (currentSong.hasBackgroundColor()) {
            cover.setImageResource(currentSong.getBackgroundColor());
        } else {
            // The StringSignature built from the image hash becomes part of Glide's cache key, so
            // a changed hash forces a new load even when the URL stays the same.
            Glide.with(getActivity())
                    .load(currentSong.getImageUrl())
                    .signature(new StringSignature(currentSong.getImageHash()))
                    .centerCrop()
                    .into(cover);
        }
    }
}
