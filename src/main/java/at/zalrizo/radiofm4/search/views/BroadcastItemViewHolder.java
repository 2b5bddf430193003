/*
 * Shows one search hit for an item inside a broadcast, such as a track or a contribution, in a
 * list row. bind stores the hit's BroadcastSearch, picks a title layout by its type code, writes
 * the start time and date, and dims the row unless the item is on demand and has already started.
 * A click posts OnBroadcastSearchClickEvent on the Otto bus, but only for on-demand items.
 * ButterKnife binds the views in the constructor, and onClick relies on bind having run first
 * because broadcastItem is null until then.
 */
package at.zalrizo.radiofm4.search.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.zalrizo.radiofm4.R;
import at.zalrizo.radiofm4.search.events.OnBroadcastSearchClickEvent;
import at.zalrizo.radiofm4.search.models.BroadcastSearch;
import at.zalrizo.radiofm4.search.models.Hit;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.TypoStringBuilder;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;

public class BroadcastItemViewHolder extends BindableViewHolder<Hit> {
    private Bus bus = OttoBus.get();
    /**
     * Holds the item from the last bind, which onClick and every formatting helper read.
     */
    private BroadcastSearch broadcastItem;

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.time)
    TextView time;

    public BroadcastItemViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    @OnClick(R.id.rootLayout)
    public void onClick() {
        // Items that are not on demand ignore the click.
        if(broadcastItem.isOnDemand()) {
            bus.post(new OnBroadcastSearchClickEvent(broadcastItem));
        }
    }

    @Override
    public void bind(Hit hit) {
        broadcastItem = hit.getBroadcastSearch();

        toggleTypes();
        toggleAlpha();
    }

    private void toggleAlpha() {
        // The row keeps full opacity only when the start is now or in the past and the item is on
        // demand, so a future item or one without on-demand audio is drawn at 0.5.
        if(!broadcastItem.getStartISO().isAfterNow() && broadcastItem.isOnDemand()) {
            rootLayout.setAlpha(1);
        } else {
            rootLayout.setAlpha(0.5f);
        }
    }

    private void toggleTypes() {
        // O and any unlisted code, including an empty type, use the grey-only layout, M uses the
        // music layout, and DJ, PR, B and N use the contribution layout.
        switch(broadcastItem.getType()) {
            default:
            case "O":
            {broadcastItemOther(); break;}
            case "M":
            {broadcastItemMusic(); break;}
            case "DJ":
            case "PR":
            case "B":
            case "N": {broadcastItemContribution(); break;}
        }
    }

    private void broadcastItemContribution() {
        int firstColorId, secondColorId;

        // Of the codes routed here, only DJ gets a grey item title with a yellow broadcast title,
        // while PR, B and N get the reverse.
        if(broadcastItem.getType().equals("M") || broadcastItem.getType().equals("DJ")) {
            firstColorId = R.color.search_grey_light;
            secondColorId = R.color.fm4_yellow;
        } else {
            firstColorId = R.color.fm4_yellow;
            secondColorId = R.color.search_grey_light;
        }

        setContent(broadcastItem.getTitle(), firstColorId, broadcastItem.getBroadcast().getTitle(), secondColorId, false);
        setTime();
    }

    private void broadcastItemMusic() {
        int firstColorId, secondColorId;

        if(broadcastItem.getType().equals("M") || broadcastItem.getType().equals("DJ")) {
            firstColorId = R.color.search_grey_light;
            secondColorId = R.color.fm4_yellow;
        } else {
            firstColorId = R.color.fm4_yellow;
            secondColorId = R.color.search_grey_light;
        }

        // Music rows read interpreter, a dash, then title, so interpreter "X" and title "Y" give
        // "X - Y", and true asks setContent for the note icon.
        setContent(broadcastItem.getInterpreter() + " - " + broadcastItem.getTitle(), firstColorId, broadcastItem.getBroadcast().getTitle(), secondColorId, true);
        setTime();
    }

    private void broadcastItemOther() {
        // Other types use only the two grey shades and no yellow.
        setContent(broadcastItem.getTitle(), R.color.search_grey, broadcastItem.getBroadcast().getTitle(), R.color.search_grey_light, false);
        setTime();
    }

    private void setContent(String title, int titleColor, String subtitle, int subtitleColor, boolean music) {
        Context context = itemView.getContext();
        TypoStringBuilder contentBuilder = new TypoStringBuilder(context);
        // For music, a leading space is inserted as the one-character slot that the icon span
        // later covers.
        contentBuilder.append(music ? " " + title : title)
                .color(titleColor)
                .fontSize(R.dimen.font_size_35);
        // The second line is left out when the subtitle is the empty string.
        if(!"".equals(subtitle)) {
            contentBuilder.appendEmptyLine()
                    .append(subtitle)
                    .color(subtitleColor)
                    .bold()
                    .fontSize(R.dimen.font_size_35);
        }

        SpannableStringBuilder builder = contentBuilder.build();
        if(music) {
            // the leading space is replaced by the music note icon
            builder.setSpan(new ImageSpan(context, R.drawable.ic_music_note_yellow_18dp, ImageSpan.ALIGN_BASELINE), 0, 1, 0);
        }
        content.setText(builder);
    }

    private void setTime() {
        TypoStringBuilder builder = new TypoStringBuilder(itemView.getContext());
        // Music items show only the date, and every other type shows the time first, for example
        // "20:15".
        if(!broadcastItem.getType().equals("M")) {
            builder.append(broadcastItem.getStartISO().toString("HH:mm"))
                    .color(R.color.grey)
                    .fontSize(R.dimen.font_size_35);
        }
        // The space and empty line are appended for every type, so the date always follows them.
        builder.append(" ")
                .fontSize(R.dimen.font_size_35)
                .appendEmptyLine()
                .append(broadcastItem.getStartISO().toString("EE, d.MM."))
                .color(R.color.search_grey_light)
                .fontSize(R.dimen.font_size_35);
        time.setText(builder.build());
    }
}
