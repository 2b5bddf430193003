/*
 * Calendar cell for the featured entry: bind leaves the row as laid out, and a click posts an
 * OnFeaturedClickedEvent that carries no data, so every such cell sends the same event.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.view.View;
import android.widget.TextView;

import at.zalrizo.radiofm4.sevendays.events.OnFeaturedClickedEvent;
import at.zalrizo.radiofm4.sevendays.models.BroadcastDay;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.squareup.otto.Bus;

public class CalendarFeaturedItemHolder extends BindableViewHolder<Object> {

    private Bus bus = OttoBus.get();
    private BroadcastDay broadcastDay;
    @BindView(R.id.title) TextView title;

    public CalendarFeaturedItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(at.zalrizo.radiofm4.R.id.rootLayout)
    void onClick() {
        bus.post(new OnFeaturedClickedEvent());
    }

    @Override
    public void bind(Object broadcastDay) {
    }
}
