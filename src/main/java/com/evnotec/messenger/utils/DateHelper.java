/*
 * Formats message timestamps as a time, a weekday, or a day and month, depending on how recent
 * they are. Recency is measured against either the real clock or a fixed nowOverride passed to the
 * constructor.
 */
package com.evnotec.messenger.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DateHelper {
    /**
     * When set, replaces the current time in both isToday and isInSpanOfGivenDays; null means the
     * system clock is used.
     */
    private DateTime nowOverride;

    public DateHelper() {
        this(null);
    }

    public DateHelper(DateTime nowOverride) {
        this.nowOverride = nowOverride;
    }

    public boolean isToday(DateTime time) {
        if (nowOverride != null) {
            return nowOverride.year().equals(time.year())
                    && nowOverride.monthOfYear().equals(time.monthOfYear())
                    && nowOverride.dayOfMonth().equals(time.dayOfMonth());
        } else {
            return DateUtils.isToday(time);
        }
    }

    public boolean isInSpanOfGivenDays(DateTime time, int days) {
        DateTime timeNow = (nowOverride == null) ? DateTime.now() : nowOverride;

        Days periodDays = Days.daysBetween(time, timeNow);
        // daysBetween counts whole elapsed days, so with days = 3 a time 3.9 days ago gives 3 < 4
        // and passes, while 4 days ago fails; a time after now gives a negative count and also
        // passes.
        return periodDays.isLessThan(Days.days(days + 1));
    }

    public String getDayRepresentationFromDate(Date date) {
        // A null date yields the empty string.
        String dayRepresentation = "";
        if (date != null) {
            DateTime readTime = new DateTime(date);
            if (isToday(readTime)) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                dayRepresentation = timeFormat.format(date);
            } else if (isInSpanOfGivenDays(readTime, 3)) { //last three days
                dayRepresentation = readTime.dayOfWeek().getAsShortText();
            } else {
                dayRepresentation = readTime.dayOfMonth().getAsText() + " " + readTime.monthOfYear().getAsShortText();
            }
        }
        return dayRepresentation;
    }
}
