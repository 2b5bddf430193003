/*
 * Drives the now-playing screen: a cover image, the song title and interpreter, a broadcast
 * header, an info panel with description and contributions, and a share overlay. It talks to the
 * rest of the app only through the Otto bus, subscribing between onResume and onPause to live
 * toggles, content updates, timeline taps, share requests and stream states, and posting
 * navigation, share and bring-to-front events in return. Handlers share isLive plus the broadcast
 * detail, item and share time cached from the latest events, so share buttons only carry data
 * after updateLayout has run. ButterKnife binds every view in onCreateView, and all handlers
 * assume those views exist.
 */
package at.zalrizo.radiofm4.detail.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.base.BaseFragment;
import at.zalrizo.radiofm4.detail.events.BackwardButtonClickEvent;
import at.zalrizo.radiofm4.detail.events.BringToFrontEvent;
import at.zalrizo.radiofm4.detail.events.ForwardButtonClickEvent;
import at.zalrizo.radiofm4.detail.events.NextItemButtonClickEvent;
import at.zalrizo.radiofm4.detail.events.OpenShareEvent;
import at.zalrizo.radiofm4.detail.events.PreviousItemButtonClickEvent;
import at.zalrizo.radiofm4.detail.events.ShareBroadcastClickedEvent;
import at.zalrizo.radiofm4.detail.events.ShareElementClickedEvent;
import at.zalrizo.radiofm4.detail.events.ShareMomentClickedEvent;
import at.zalrizo.radiofm4.detail.events.ToggleLiveButtonEvent;
import at.zalrizo.radiofm4.detail.views.ContributionHolder;
import at.zalrizo.radiofm4.detail.views.SquareRelativeLayout;
import at.zalrizo.radiofm4.di.InjectorHelper;
import at.zalrizo.radiofm4.general.model.BroadcastDetail;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.player.events.TimeLineClickEvent;
import at.zalrizo.radiofm4.player.events.TimeLineItemClickEvent;
import at.zalrizo.radiofm4.player.events.UpdateDetailFragmentEvent;
import at.zalrizo.radiofm4.stream.events.BufferingEvent;
import at.zalrizo.radiofm4.stream.events.IdleEvent;
import at.zalrizo.radiofm4.stream.events.PausedEvent;
import at.zalrizo.radiofm4.stream.events.StartedEvent;
import at.zalrizo.radiofm4.stream.models.CurrentSong;
import at.zalrizo.radiofm4.stream.views.PlayButton;
import at.zalrizo.radiofm4.util.HtmlTagHandler;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.TypoStringBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.joda.time.DateTime;

public class DetailFragment extends BaseFragment {
    
    @BindView(R.id.cover) ImageView cover;
    
    @BindView(R.id.playButton) PlayButton playButton;
    
    @BindView(R.id.previousItem) FrameLayout previousItem;
    
    @BindView(R.id.nextItem) FrameLayout nextItem;
    
    @BindView(R.id.background) RelativeLayout background;
    
    @BindView(R.id.backward) FrameLayout backward;
    
    @BindView(R.id.forward) FrameLayout forward;
    
    @BindView(R.id.info_scroll_view) ScrollView infoScrollView;
    
    @BindView(R.id.detailLayout) SquareRelativeLayout detailLayout;
    
    @BindView(R.id.infoLayout) RelativeLayout infoLayout;
    
    @BindView(R.id.info) ImageButton info;
    
    @BindView(R.id.copyright) TextView copyright;
    
    @BindView(R.id.info_title) TextView infoTitle;
    
    @BindView(R.id.info_subtitle) TextView infoSubtitle;
    
    @BindView(R.id.info_description) TextView infoDescription;
    
    @BindView(R.id.broadcast_title) TextView broadcastTitle;
    
    @BindView(R.id.interpreter) TextView interpreter;
    
    @BindView(R.id.contributions) LinearLayout contributions;
    
    @BindView(R.id.title) TextView title;
    
    @BindView(R.id.share_overlay) RelativeLayout shareOverlay;
    
    @BindView(R.id.share_broadcast) Button shareBroadcast;
    
    @BindView(R.id.share_element) Button shareElement;
    
    @BindView(R.id.share_moment) Button shareMoment;
    
    /**
     * Subscriptions are active only between onResume and onPause, so events posted while the
     * fragment is paused never reach these handlers.
     */
    Bus bus = OttoBus.get();
    
    /**
     * Starts true, so seek taps are ignored and the header shows the live label until a
     * ToggleLiveButtonEvent carrying false arrives.
     */
    boolean isLive = true;
    
    private BroadcastDetail currentBroadcastDetail;
    
    /**
     * Captured in openShare and reused by onShareMomentClick; stays null if the event carried no
     * time.
     */
    private DateTime shareMomentTimeDate;
    private BroadcastItem currentItem;
    
    /**
     * Takes no arguments; everything shown arrives later through bus events.
     */
    public static DetailFragment newInstance() {
        return new DetailFragment();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        // Binding must come before any subscriber or click handler touches the annotated views.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause; the view keeps whatever it last showed until the next
        // event after resuming.
        bus.register(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs on attach, before onCreateView.
        new InjectorHelper(context).inject(this);
    }
    
    @Subscribe
    public void setLive(ToggleLiveButtonEvent event) {
        isLive = event.isLive();
        if (isLive) {
            background.setBackgroundResource(R.drawable.thick_yellow_border);
            playButton.setStreamState(PlayButton.StreamState.LIVE);
        } else {
            background.setBackgroundResource(R.drawable.thick_white_border);
            playButton.setStreamState(PlayButton.StreamState.BROADCAST);
        }
        closeInfo();
        closeShare();
    }
    
    @Subscribe
    public void onUpdateDetailFragmentEvent(UpdateDetailFragmentEvent event) {
        // Single entry point for content: every text, image and cached value shown comes from this
        // CurrentSong.
        updateLayout(event.getCurrentSong());
    }
    
    @OnClick(R.id.backward)
    public void backwardClicked() {
        // Navigation only applies to archived broadcasts, so taps are dropped while live;
        // toggleSeekButtons also hides these controls then.
        if (!isLive) {
            bus.post(new BackwardButtonClickEvent());
        }
    }
    
    @OnClick(R.id.previousItem)
    public void previousItemClicked() {
        if (!isLive) {
            bus.post(new PreviousItemButtonClickEvent());
        }
    }
    
    @OnClick(R.id.nextItem)
    public void nextItemClicked() {
        if (!isLive) {
            bus.post(new NextItemButtonClickEvent());
        }
    }
    
    @OnClick(R.id.forward)
    public void forwardClicked() {
        if (!isLive) {
            bus.post(new ForwardButtonClickEvent());
        }
    }
    
    @Subscribe
    public void openShare(OpenShareEvent event) {
        shareOverlay.setVisibility(View.VISIBLE);
        fadeIn(shareOverlay);
        shareMomentTimeDate = event.getCurrentTimelineTime();
        // A null time skips this block, so the moment button keeps its earlier text.
        if (shareMomentTimeDate != null) {
            // Time first, then date; a time of 14:05:09 gives "Zeitpunkt: 14:05:09 Uhr, " followed
            // by the day in dd.MM.yyyy.
            String text = "Zeitpunkt: " + shareMomentTimeDate.toString("HH:mm:ss") + " Uhr, " + shareMomentTimeDate.toString("dd.MM.yyyy");
            shareMoment.setText(text);
        }
        // The element button appears only for an item with a non-empty title; getTitle and
        // getInterpreter must not return null, since isEmpty is called on them directly.
        if (this.currentItem != null && !this.currentItem.getTitle().isEmpty()) {
            shareElement.setVisibility(View.VISIBLE);
            String title = this.currentItem.getTitle();
            String artist = this.currentItem.getInterpreter();
            // Title "Song" with interpreter "Band" gives "Element: Song - Band"; an empty
            // interpreter gives "Element: Song".
            if (!artist.isEmpty()) {
                title += " - " + artist;
            }
            shareElement.setText("Element: " + title);
        } else {
            shareElement.setVisibility(View.GONE);
        }
        // Same visibility rule for the broadcast button, keyed on the detail's title.
        if (this.currentBroadcastDetail != null && !this.currentBroadcastDetail.getTitle().isEmpty()) {
            shareBroadcast.setVisibility(View.VISIBLE);
            shareBroadcast.setText("Sendung: " + this.currentBroadcastDetail.getTitle());
        } else {
            shareBroadcast.setVisibility(View.GONE);
        }
    }
    
    @OnClick(R.id.share_close)
    public void onShareCloseClicked() {
        closeShare();
    }
    
    private void closeShare() {
        // Does nothing unless the overlay is visible, so setLive and timeline taps can call it at
        // any time.
        if (shareOverlay.getVisibility() == View.VISIBLE) {
            fadeOut(shareOverlay);
            // The 200 ms delay matches fadeOut; hiding at once would cut the animation, and since
            // AlphaAnimation leaves the view's own alpha alone, skipping GONE would let the
            // overlay reappear at full opacity when the animation ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareOverlay.setVisibility(View.GONE);
                }
            }, 200);
        }
    }
    
    @OnClick(R.id.info)
    public void onInfoClicked() {
        // Swaps the square detail layout for the info panel, then asks bus listeners to raise the
        // view with id R.id.detail.
        infoLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.GONE);
        bus.post(new BringToFrontEvent(R.id.detail));
    }
    
    @OnClick(R.id.info_close)
    public void onInfoCloseClick() {
        closeInfo();
    }
    
    @OnClick(R.id.share_moment)
    public void onShareMomentClick() {
        // Posts without null checks, so either value may be null if no update or timeline time
        // arrived.
        bus.post(new ShareMomentClickedEvent(currentBroadcastDetail, shareMomentTimeDate));
    }
    
    @OnClick(R.id.share_broadcast)
    public void onShareBroadcastClick() {
        bus.post(new ShareBroadcastClickedEvent(currentBroadcastDetail));
    }
    
    @OnClick(R.id.share_element)
    public void onShareElementClick() {
        // Unlike the other share handlers, this one posts only when both the detail and the item
        // exist.
        if (currentBroadcastDetail != null && this.currentItem != null) {
            bus.post(new ShareElementClickedEvent(currentBroadcastDetail, this.currentItem));
        }
    }
    
    /**
     * Otto routes events by parameter type, so each timeline event class needs its own handler;
     * both close info and share.
     */
    @Subscribe
    public void onCloseInfoEvent(TimeLineClickEvent event) {
        closeInfo();
        closeShare();
    }
    
    @Subscribe
    public void onCloseInfoEvent(TimeLineItemClickEvent event) {
        closeInfo();
        closeShare();
    }
    
    private void closeInfo() {
        // Scrolls back to the top first, so the next open starts at the beginning of the text.
        infoScrollView.fullScroll(ScrollView.FOCUS_UP);
        detailLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
    }
    
    private void updateLayout(CurrentSong song) {
        // Cached before any view work so the share handlers see the same song; the detail must be
        // non-null because its getters are called unguarded below.
        this.currentBroadcastDetail = song.getBroadcastDetail();
        this.currentItem = song.getBroadcastItem();
        TypoStringBuilder builder = new TypoStringBuilder(broadcastTitle.getContext());
        builder.append(currentBroadcastDetail.getTitle())
               .color(R.color.white)
               .toUpperCase()
               .appendInvisibleNumber();
        // Uses isLive at update time; a later toggle without a fresh update leaves the old suffix
        // in place.
        if (isLive) {
            builder.append(getResources().getString(R.string.live)).color(R.color.fm4_yellow).toUpperCase().bold();
        } else {
            // The non-live header ends in "VOM " plus the broadcast title date, uppercased, bold
            // and white.
            builder.append("VOM " + currentBroadcastDetail.getBroadcastTitleDate())
                   .color(R.color.white)
                   .toUpperCase()
                   .bold();
        }
        broadcastTitle.setText(builder.build());
        title.setText(song.getTitle());
        interpreter.setText(song.getInterpreter());
        infoTitle.setText(currentBroadcastDetail.getTitle());
        HtmlTagHandler handler = new HtmlTagHandler();
        handler.setHtmlText(infoSubtitle, currentBroadcastDetail.getSubtitle());
        handler.setHtmlText(infoDescription, currentBroadcastDetail.getDescription());
        // Cleared first so repeated updates don't pile up rows; each contribution gets one
        // inflated item_contribution row, created with attachToRoot false and then added.
        contributions.removeAllViews();
        for (BroadcastItem item : currentBroadcastDetail.getContributionItems()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_contribution, contributions, false);
            ContributionHolder contributionHolder = new ContributionHolder(view);
            contributionHolder.bind(item);
            contributions.addView(view);
        }
        // Two cover modes: a colour resource at full opacity with no credit, or a Glide image at
        // the cover_alpha dimension with an optional credit.
        if (song.hasBackgroundColor()) {
            cover.setImageResource(song.getBackgroundColor());
            cover.setAlpha(1.0f);
            copyright.setVisibility(View.GONE);
        } else {
            TypedValue tv = new TypedValue();
            // getValue with resolveRefs true reads the float stored in this dimen resource.
            getResources().getValue(R.dimen.cover_alpha, tv, true);
            cover.setAlpha(tv.getFloat());
            Glide.with(getActivity())
                 .load(song.getImageUrl())
                 .signature(new StringSignature(song.getImageHash()))
                 .centerCrop()
                 .into(cover);
            String copyright = this.currentBroadcastDetail.getCopyright();
            if (this.currentItem != null && this.currentItem.getCopyright() != null && !this.currentItem.getCopyright()
                                                                                                         .isEmpty()) {
                copyright = this.currentItem.getCopyright();
            }
            // The credit shows when it is non-empty and there is either no item or an item whose
            // type is not "N"; the two station-name strings checked below stay hidden. For
            // example, type "M" with credit "Agency" gives "Bild: Agency", while type "N" hides
            // it.
            if ((!copyright.isEmpty() && this.currentItem != null && !this.currentItem.getType()
                                                                                      .equals("N")) || this.currentItem == null && !copyright.isEmpty()) {
                if (!copyright.equals("Radio FM4") && !copyright.equals("FM4")) {
                    this.copyright.setVisibility(View.VISIBLE);
                    this.copyright.setText("Bild: " + copyright);
                } else {
                    this.copyright.setVisibility(View.GONE);
                }
            } else {
                this.copyright.setVisibility(View.GONE);
            }
        }
        // These run after the content is set: seek buttons follow isLive, title lines need the new
        // text laid out, and the info button depends on the fresh detail.
        toggleSeekButtons();
        setMaxLinesForTitle();
        toggleInfoButton();
    }
    
    private void toggleInfoButton() {
        // Info is hidden only when contributions, description, press release and getAkm are all
        // null or empty; any one of them present keeps it visible.
        boolean hide = (currentBroadcastDetail.getContributionItems() == null || currentBroadcastDetail.getContributionItems()
                                                                                                       .isEmpty())
                && (currentBroadcastDetail.getDescription() == null || currentBroadcastDetail.getDescription()
                                                                                             .isEmpty())
                && (currentBroadcastDetail.getPressRelease() == null || currentBroadcastDetail.getPressRelease()
                                                                                              .isEmpty())
                && (currentBroadcastDetail.getAkm() == null || currentBroadcastDetail.getAkm().isEmpty());
        info.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
    
    private void setMaxLinesForTitle() {
        // Waits for a layout pass because the title's height is zero before measurement; the
        // listener removes itself, so each update adds exactly one run.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Integer division counts the lines that fit, and one extra is allowed below
                // three; for example, height 120 with line height 50 gives 2, raised to 3.
                int maxLines = title.getHeight() / title.getLineHeight();
                if (maxLines < 3) {
                    maxLines++;
                }
                title.setMaxLines(maxLines);
                title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
    
    private void setButtonsAlpha() {
        // Dims the four seek controls to player_buttons_alpha when live and uses full opacity
        // otherwise.
        float alpha;
        if (isLive) {
            TypedValue tv = new TypedValue();
            getResources().getValue(R.dimen.player_buttons_alpha, tv, true);
            alpha = tv.getFloat();
        } else {
            alpha = 1f;
        }
        backward.setAlpha(alpha);
        previousItem.setAlpha(alpha);
        nextItem.setAlpha(alpha);
        forward.setAlpha(alpha);
    }
    
    private void toggleSeekButtons() {
        // GONE rather than INVISIBLE, so in live mode the four controls give up their layout
        // space.
        int visibility = isLive ? View.GONE : View.VISIBLE;
        backward.setVisibility(visibility);
        previousItem.setVisibility(visibility);
        nextItem.setVisibility(visibility);
        forward.setVisibility(visibility);
    }
    
    private void fadeIn(View view) {
        // Only animates; callers set visibility themselves, and the 200 ms duration matches
        // closeShare's delay.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1f);
        anim.setDuration(200);
        view.startAnimation(anim);
    }
    
    private void fadeOut(View view) {
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(200);
        view.startAnimation(anim);
    }
    
    @Subscribe
    public void onStreamIdleOrBetterSaidStopped(IdleEvent event) {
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
}
