/*
 * Calendar cell for one broadcast day. bind stores the day and renders a two-letter day name in a
 * large font above the day of the month in a smaller one. A click posts the cell's position and
 * the day number on the shared bus.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import at.zalrizo.radiofm4.sevendays.events.OnDayClickedEvent;
import at.zalrizo.radiofm4.sevendays.models.BroadcastDay;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.util.TypoStringBuilder;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.squareup.otto.Bus;

public class CalendarItemHolder extends BindableViewHolder<BroadcastDay> {

    private Bus bus = OttoBus.get();
    private BroadcastDay broadcastDay;
    @BindView(R.id.title) TextView title;

    public CalendarItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(at.zalrizo.radiofm4.R.id.rootLayout)
    void onClick() {
        // Example: a tap on the cell at adapter position 3 for day d posts (3, 2, d). While the
        // adapter has no position for the cell, getAdapterPosition returns -1, and the event
        // carries -1 and -2.
        bus.post(new OnDayClickedEvent(getAdapterPosition(), getAdapterPosition() - 1, broadcastDay.getDay()));
    }

    @Override
    public void bind(BroadcastDay broadcastDay) {
        this.broadcastDay = broadcastDay;
        setTitle();
    }

    private void setTitle() {
        SpannableStringBuilder builder = new TypoStringBuilder(itemView.getContext())
                .append(getDayNameWithMaxTwoChars())
                .fontSize(at.zalrizo.radiofm4.R.dimen.font_size_48)
                .appendEmptyLine()
                .append(String.valueOf(broadcastDay.getDayISO().getDayOfMonth()))
                .fontSize(at.zalrizo.radiofm4.R.dimen.font_size_32)
                .build();

        title.setText(builder);
    }

    public String getDayNameWithMaxTwoChars() {
        // "EE" gives the short day name in the default locale, for example "Mon", which is cut
        // below to "Mo"; shorter names stay as they are.
        String dayName = broadcastDay.getDayISO().toString("EE");

        if(dayName.length() > 2) {
            dayName = dayName.substring(0, 2);
        }

        return dayName;
    }
}
