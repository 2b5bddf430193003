/*
 * Shows one on-demand broadcast in a list row and turns taps into bus events. bind stores the
 * EventRect and its original BroadcastItem, then, only when that item exists, runs setBackground,
 * setTime, setTitle and setInterpreter in that order. setInterpreter must come after setTitle,
 * because it overrides the title's line limit. The three click handlers post events carrying the
 * bound item and do nothing while none is bound.
 */
package at.zalrizo.radiofm4.player.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.player.events.OnDemandItemClickEvent;
import at.zalrizo.radiofm4.player.events.OnDemandShareItemClickedEvent;
import at.zalrizo.radiofm4.player.events.SetFavoriteEvent;
import at.zalrizo.radiofm4.timelineview.models.EventRect;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

public class OnDemandHolder extends BindableViewHolder<EventRect> {

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.playing)
    TextView playing;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.interpreter)
    TextView interpreter;

    @BindView(R.id.onDemandRoot)
    RelativeLayout onDemandRoot;

    @BindView(R.id.playIcon)
    ImageView playIcon;

    @BindView(R.id.share)
    FrameLayout share;

    @BindView(R.id.favorite)
    FrameLayout favorite;

    @BindView(R.id.favoriteImage)
    ImageView favoriteImage;


    /**
     * Item from the last bind; null when the bound EventRect had none, which makes every click a
     * no-op.
     */
    private BroadcastItem broadcastItem;
    /**
     * Last bound EventRect, read by the set helpers for single-element layout and background
     * color.
     */
    private EventRect event;

    private Bus bus = OttoBus.get();

    public OnDemandHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields and wires the @OnClick handlers through
        // OnDemandHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.onDemandRoot)
    void onClick() {
        if (broadcastItem != null) {
            bus.post(new OnDemandItemClickEvent(broadcastItem));
        }
    }

    @OnClick(R.id.share)
    void onClickShare() {
        if (broadcastItem != null) {
            bus.post(new OnDemandShareItemClickedEvent(broadcastItem));
        }
    }

    @OnClick(R.id.favorite)
    void onClickFavorite() {
        if (broadcastItem != null) {
            bus.post(new SetFavoriteEvent(broadcastItem));
        }
    }

     @Override
    public void bind(EventRect data) {
        this.event = data;

        // Only if original event is valid and exists go ahead
        broadcastItem = event.getOriginalEvent();
        // With a null item the views keep whatever the previous bind set on this reused holder.
        if (broadcastItem != null) {
            setBackground();
            setTime();
            setTitle();
            setInterpreter();
        }
    }

    private void setBackground() {
        // Set Minimum Height
        if(event.isSingleElement()) {
            onDemandRoot.setMinimumHeight((int)onDemandRoot.getContext().getResources().getDimension(R.dimen.on_demand_single_item_min_height));
        } else {
            onDemandRoot.setMinimumHeight((int)onDemandRoot.getContext().getResources().getDimension(R.dimen.on_demand_item_min_height));
        }
        // Set Background Color
        onDemandRoot.setBackgroundColor(this.event.getBackgroundColor());

        // Set Play Icon visibility
        if(broadcastItem.isOnDemandPlayable()) {
            playIcon.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
            share.setVisibility(View.GONE);

        }

        // Set Playing Text visibility
        playing.setVisibility(View.GONE);

        // Set favorite Button Visibility
        if (broadcastItem.getType().equals("N")) {
             favorite.setVisibility(View.GONE);
        } else {
            favorite.setVisibility(View.VISIBLE);
            // Set favorite icon
            if (broadcastItem.isFavorite()) {
                favoriteImage.setImageResource(R.drawable.ic_favorite_full_28px);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite_28px);
            }
        }
    }

    private void setTime() {
        // Set start time
        time.setText(broadcastItem.getStartISO().toString("HH:mm"));

        // For DJ-Mixes hide time
        if(broadcastItem.getType().equals("M") || broadcastItem.getType().equals("DJ")) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
        }
    }

    private void setTitle() {
        // Set Title Max Lines
        if (event.isSingleElement()) {
            // 100 lines serves as a practically unlimited limit for the expanded single element.
            title.setMaxLines(100);
        } else {
            title.setMaxLines(1);
        }

        // Set title
        title.setText(broadcastItem.getTitle());
    }

    private void setInterpreter() {
        // Set Interpreter Max Lines and Padding
        if(event.isSingleElement()) {
            interpreter.setMaxLines(100);
            // Padding is reset to 0 in the other branch, because a reused holder would otherwise
            // keep the single element's bottom spacing.
            interpreter.setPadding(0,0,0,(int)onDemandRoot.getContext().getResources().getDimension(R.dimen.spacing_m));
        } else {
            interpreter.setMaxLines(1);
            interpreter.setPadding(0,0,0,0);
        }

        // Set Music Interpreter
        final String musicInterpreter = broadcastItem.getInterpreter();
        final String djInterpreter = broadcastItem.getSubtitle();
        final String interpreterText;
        // Display subtitle if no Music-Interpreter exists
        if(musicInterpreter.isEmpty() && !djInterpreter.isEmpty()) {
            interpreterText = djInterpreter;
        } else {
            interpreterText = musicInterpreter;
        }
        interpreter.setText(interpreterText);


        // Set Max Lines for Title; a single element keeps the full title that setTitle allows
        if (event.isSingleElement()) {
            title.setMaxLines(100);
        } else if(interpreterText.isEmpty() && !broadcastItem.isOnDemandPlayable()) {
            title.setMaxLines(3);
        } else if(interpreterText.isEmpty() && broadcastItem.isOnDemandPlayable()) {
            title.setMaxLines(2);
        } else if(!interpreterText.isEmpty() && broadcastItem.isOnDemandPlayable()) {
            title.setMaxLines(1);
        } else if(!interpreterText.isEmpty() && !broadcastItem.isOnDemandPlayable()) {
            title.setMaxLines(2);
        }
    }

}
