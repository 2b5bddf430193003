/*
 * List row for one broadcast. bind stores the item and sets the time, title, opacity, live label
 * and playing label from it, and a click on the row posts events on the shared bus. Rows that have
 * not started or are not on demand are faded and ignore clicks.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.detail.events.ToggleLiveButtonEvent;
import at.zalrizo.radiofm4.general.model.BroadcastBase;
import at.zalrizo.radiofm4.sevendays.events.BroadcastClickedEvent;
import at.zalrizo.radiofm4.sevendays.events.CloseDrawerEvent;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

public class BroadcastHolder extends BindableViewHolder<BroadcastBase> {
    @BindView(R.id.time) TextView time;
    @BindView(R.id.title) TextView name;
    @BindView(R.id.live) TextView live;
    @BindView(R.id.playing) TextView playing;
    @BindView(R.id.rootLayout) RelativeLayout rootLayout;

    private Bus bus = OttoBus.get();
    private BroadcastBase broadcast;

    public BroadcastHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.rootLayout)
    void onClick() {
        // This is the same condition that gives full opacity in toggleAlpha, so only fully opaque
        // rows react, and bind must have run first.
        if(!broadcast.getStartISO().isAfterNow() && broadcast.isOnDemand()) {
            // The events go out in this order: the clicked broadcast, a request to close the
            // drawer, then turning the live button off.
            bus.post(new BroadcastClickedEvent(broadcast));
            bus.post(new CloseDrawerEvent());
            bus.post(new ToggleLiveButtonEvent(false));
        }
    }

    @Override
    public void bind(BroadcastBase item) {
        broadcast = item;
        setTime();
        setTitle();
        toggleAlpha();
        toggleLive();
        togglePlaying();
    }

    private void toggleAlpha() {
        if(broadcast.getStartISO().isAfterNow() || !broadcast.isOnDemand()) {
            rootLayout.setAlpha(0.5f);
        } else {
            rootLayout.setAlpha(1f);
        }
    }

    private void toggleLive() {
        if(isLive()) {
            live.setVisibility(View.VISIBLE);
        } else {
            live.setVisibility(View.GONE);
        }
    }

    private boolean isLive() {
        // Both bounds are strict, so a broadcast whose start equals now is not live yet, although
        // it is already clickable.
        return broadcast.getStartISO().isBeforeNow() && broadcast.getEndISO().isAfterNow();
    }

    private void togglePlaying() {
        // A live broadcast shows only the live label, never the playing one, even when it is
        // selected.
        if(broadcast.isSelected() && !isLive()) {
            playing.setVisibility(View.VISIBLE);
        } else {
            playing.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        name.setText(broadcast.getTitle());
    }

    private void setTime() {
        // Formatted as 24-hour time, for example 14:05.
        time.setText(broadcast.getNiceTimeISO().toString("HH:mm"));
    }
}
