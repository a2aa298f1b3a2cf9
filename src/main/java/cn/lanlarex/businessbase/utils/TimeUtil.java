package cn.lanlarex.businessbase.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.lanlarex.businessbase.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time texts for the booking screens. Slot times are half-hour indexes across the day: 0 is
 * 00:00, 1 is 00:30, 19 is 09:30.
 */
public class TimeUtil {

    /**
     * Week day name (from the weeksdate array, Sunday first) of a "yyyy-MM-dd" date; a
     * millisecond number as text is accepted too. Empty or unreadable input gives "".
     */
    public static String getWeekOfDate2(String date, Context context) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        try {
            // parse reads from the start and ignores trailing text, so "2020-01-05 19:00" also
            // gives its date. Locale.US keeps digit parsing independent of the user's locale.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            try {
                calendar.setTimeInMillis(Long.parseLong(date));
            } catch (NumberFormatException e1) {
                return "";
            }
        }
        String[] weeks = context.getResources().getStringArray(R.array.weeksdate);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one indexes a seven-entry,
        // Sunday-first array.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The "HH:mm" part of a time such as "19:00", "19:00:00" or "2020-01-05 19:00:00"; text
     * without a colon comes back as it is, null as "".
     */
    public static String getRentHourSplit(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String t = time.trim();
        // With no space, lastIndexOf gives -1 and the whole text is kept.
        t = t.substring(t.lastIndexOf(' ') + 1);
        String[] parts = t.split(":");
        // "19:00:00" gives "19:00"; seconds are dropped.
        return parts.length >= 2 ? parts[0] + ":" + parts[1] : t;
    }

    /**
     * Slot index to "H:mm" without padding, e.g. 19 gives "9:30" and 36 gives "18:00".
     */
    public static String intToTime24(int time) {
        // Indexes are not wrapped: 47 gives "23:30", 48 gives "24:00".
        return (time / 2) + (time % 2 == 0 ? ":00" : ":30");
    }

    /**
     * Month and day of a millisecond time in the user's locale, e.g. "Mar 5"; 0 gives "".
     */
    public static String getTimeForMMDD(Context context, long time) {
        // Zero is treated as unset, not as the epoch date.
        if (time == 0) {
            return "";
        }
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
