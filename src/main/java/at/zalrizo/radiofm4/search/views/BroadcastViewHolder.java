/*
 * Shows one search hit for a whole broadcast in a list row. bind keeps the hit's BroadcastSearch
 * and Highlights, styles title and subtitle by the broadcast's state code, writes the date, and
 * dims the row unless it is on demand and has already started. A click posts
 * OnBroadcastSearchClickEvent on the Otto bus only when the broadcast is on demand and its state
 * is not S. bind has to run before a click is handled, because onClick reads the stored broadcast.
 */
package at.zalrizo.radiofm4.search.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.search.events.OnBroadcastSearchClickEvent;
import at.zalrizo.radiofm4.search.models.BroadcastSearch;
import at.zalrizo.radiofm4.search.models.Highlights;
import at.zalrizo.radiofm4.search.models.Hit;
import at.zalrizo.radiofm4.util.HtmlTagHandler;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.TypoStringBuilder;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

public class BroadcastViewHolder extends BindableViewHolder<Hit> {
    private Bus bus = OttoBus.get();
    private BroadcastSearch broadcast;
    /**
     * Holds the highlights of the last bound hit, and a non-empty title list hides the subtitle
     * line.
     */
    private Highlights highlights;

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.time)
    TextView time;

    public BroadcastViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    @OnClick(R.id.rootLayout)
    public void onClick() {
        // Rows in state S, which broadcastScheduled draws with a grey title, and rows that are not
        // on demand both ignore clicks.
        if(!"S".equals(broadcast.getState()) && broadcast.isOnDemand()) {
            bus.post(new OnBroadcastSearchClickEvent(broadcast));
        }
    }

    @Override
    public void bind(Hit hit) {
        broadcast = hit.getBroadcastSearch();
        highlights = hit.getHighlights();

        toggleStates();
        toggleAlpha();
    }

    private void toggleAlpha() {
        if(!broadcast.getStartISO().isAfterNow() && broadcast.isOnDemand()) {
            rootLayout.setAlpha(1);
        } else {
            rootLayout.setAlpha(0.5f);
        }
    }

    private void toggleStates() {
        // C and P render with a yellow title and S with a grey one; any other state writes
        // nothing, so content and time keep whatever they showed before.
        switch(broadcast.getState()) {
            case "C":
            case "P":
            {broadcastNormal(); break;}
            case "S": {broadcastScheduled(); break;}
        }
    }

    private void broadcastNormal() {
        setContent(broadcast.getTitle(), R.color.fm4_yellow, broadcast.getSubtitle(), R.color.search_grey_light);
        setTime();
    }

    private void broadcastScheduled() {
        setContent(broadcast.getTitle(), R.color.search_grey, broadcast.getSubtitle(), R.color.search_grey_light);
        setTime();
    }

    private void setContent(String title, int titleColor, String subtitle, int subtitleColor) {
        TypoStringBuilder contentBuilder = new TypoStringBuilder(itemView.getContext());
        contentBuilder.append(title)
                .color(titleColor)
                .bold()
                .fontSize(R.dimen.font_size_35);
        // The subtitle appears only when there is no highlighted title and the subtitle is not
        // empty.
        if(highlights.getTitle().isEmpty() && !"".equals(subtitle)) {
            contentBuilder.appendEmptyLine()
                    .append(new HtmlTagHandler().getHtmlText(subtitle).toString())
                    .color(subtitleColor)
                    .fontSize(R.dimen.font_size_24);
        }
        content.setText(contentBuilder.build());
    }

    private void setTime() {
        TypoStringBuilder timeBuilder = new TypoStringBuilder(itemView.getContext())
                .append(broadcast.getStartISO().toString("EE, d.MM."))
                .color(R.color.grey)
                .fontSize(R.dimen.font_size_35);
        time.setText(timeBuilder.build());
    }
}
