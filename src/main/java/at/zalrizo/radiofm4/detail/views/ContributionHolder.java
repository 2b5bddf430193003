/*
 * Shows one BroadcastItem as a row. bind writes the title, start time and optional HTML
 * description, and greys the title when the item is not yet playable. A click on the row posts a
 * TimeLineItemClickEvent on the Otto bus, and that click check reads the item stored by bind.
 */
package at.zalrizo.radiofm4.detail.views;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.general.model.BroadcastItem;
import at.zalrizo.radiofm4.player.events.TimeLineItemClickEvent;
import at.zalrizo.radiofm4.util.HtmlTagHandler;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

import org.joda.time.DateTime;

/**
 * View holder for a single contribution of a broadcast.
 */
public class ContributionHolder extends BindableViewHolder<BroadcastItem> {

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.description)
    TextView description;

    Bus bus;

    BroadcastItem broadcastItem;

    public ContributionHolder(View itemView) {
        super(itemView);
        bus = OttoBus.get();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(BroadcastItem item) {
        broadcastItem = item;

        String title = item.getTitle();
        String subtitle = item.getSubtitle();
        // A non-empty subtitle is appended, e.g. "News" and "Morning" give "News: Morning";
        // getSubtitle must not return null.
        if (!subtitle.isEmpty()) {
            title += ": " + subtitle;
        }
        this.title.setText(title);
        time.setText(item.getStartISO().toString("HH:mm"));
        if (item.getDescription().isEmpty()) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            new HtmlTagHandler().setHtmlText(description, item.getDescription());
        }
        // Playability is fixed here at bind time, while backgroundClicked re-checks it against the
        // current clock.
        int color = !isPlayable() ? R.color.grey : R.color.fm4_yellow;
        this.title.setTextColor(ContextCompat.getColor(this.title.getContext(), color));
    }

    @OnClick(R.id.contribution_root)
    public void backgroundClicked() {
        if (isPlayable()) {
            bus.post(new TimeLineItemClickEvent(broadcastItem));
        }
    }

    private boolean isPlayable() {
        // An on-demand item counts as playable once it started more than two minutes ago. At 14:00
        // the cutoff is 13:58, so a 13:57 start qualifies and a 13:59 start does not.
        DateTime delayed = new DateTime().minusMinutes(2);
        return broadcastItem.isOnDemand() && broadcastItem.getStartISO().isBefore(delayed);
    }
}
