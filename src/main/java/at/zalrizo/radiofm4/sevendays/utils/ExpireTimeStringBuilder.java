/*
 * Turns a target time into a localized, plural-aware countdown text in the largest whole unit
 * above zero: days, else hours, else minutes. The reference "now" is fixed when the builder is
 * created, so every difference uses the same moment.
 */
package at.zalrizo.radiofm4.sevendays.utils;

import android.content.Context;

import at.zalrizo.radiofm4.R;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;

public class ExpireTimeStringBuilder {
    private DateTime timeToFormat;
    private Context context;
    private DateTime localTime;

    public ExpireTimeStringBuilder(Context context, DateTime timeToFormat) {
        this.context = context;
        this.timeToFormat = timeToFormat;
        localTime = DateTime.now();
    }

    public String build() {
        return getFormattedDateString();
    }

    /**
     * Example: a target 2 days 5 hours ahead gives the days string with 2. A target 3 hours 20
     * minutes ahead has 0 days, so it gives the hours string with 3. A target 45 minutes ahead
     * falls through to the minutes string with 45.
     */
    private String getFormattedDateString() {
        String result;
        if(isInDays()) {
            result = createInDaysString();
        } else if(isInHours()) {
            result = createInHoursString();
        } else {
            result = createInMinutesString();
        }
        return result;
    }

    /**
     * Also reached for times already past, where the whole-minute count is zero or negative.
     */
    private String createInMinutesString() {
        Minutes diff = Minutes.minutesBetween(localTime, timeToFormat);
        int minutes = diff.getMinutes();
        return context.getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
    }

    private String createInDaysString() {
        Days diff = Days.daysBetween(localTime, timeToFormat);
        int days = diff.getDays();
        return context.getResources().getQuantityString(R.plurals.days, days, days);
    }

    private String createInHoursString() {
        Hours diff = Hours.hoursBetween(localTime, timeToFormat);
        int hours = diff.getHours();
        return context.getResources().getQuantityString(R.plurals.hours, hours, hours);
    }

    private boolean isInDays() {
        Days days = Days.daysBetween(localTime, timeToFormat);
        return days.isGreaterThan(Days.ZERO);
    }

    private boolean isInHours() {
        Hours hours = Hours.hoursBetween(localTime, timeToFormat);
        return hours.isGreaterThan(Hours.ZERO);
    }

}
