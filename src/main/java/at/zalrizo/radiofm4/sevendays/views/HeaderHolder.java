/*
 * Shows a header row with a broadcast's start day as a short weekday name followed by the date.
 * bind stores the broadcast, and setTitle then reads its start time, formats it as day.month.year
 * and puts the shortened weekday in front, separated by one space.
 */
package at.zalrizo.radiofm4.sevendays.views;

import android.view.View;
import android.widget.TextView;

import at.zalrizo.radiofm4.general.model.BroadcastBase;
import at.zalrizo.radiofm4.util.OttoBus;
import at.zalrizo.radiofm4.views.BindableViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.squareup.otto.Bus;

import org.joda.time.DateTime;

public class HeaderHolder extends BindableViewHolder<BroadcastBase> {

    @BindView(R.id.title)
    TextView title;

    private Bus bus = OttoBus.get();
    private BroadcastBase broadcast;

    public HeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(BroadcastBase broadcast) {
        this.broadcast = broadcast;

        setTitle();
    }

    private void setTitle() {
        DateTime day = broadcast.getStartISO();
        String formatedDay = day.toString("dd.MM.yyyy");
        title.setText(String.format("%s %s", getDayNameWithMaxTwoChars(), formatedDay));
    }

    /**
     * Formats the start time with the short weekday pattern of the default locale and keeps at
     * most its first two characters, so "Mon" becomes "Mo". Needs bind to have run first.
     */
    public String getDayNameWithMaxTwoChars() {
        String originalDay = broadcast.getStartISO().toString("EE");
        if (originalDay.length() > 2) {
            return originalDay.substring(0, 2);
        } else {
            return originalDay;
        }
    }

}
