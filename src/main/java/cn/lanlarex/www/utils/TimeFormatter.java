package cn.lanlarex.www.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between epoch milliseconds and date text in a SimpleDateFormat pattern, in the
 * device time zone.
 */
public class TimeFormatter {

    private TimeFormatter() {
    }

    public static String getString(long time, String pattern) {
        // A new SimpleDateFormat is made per call because the class isn't thread-safe. An invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Milliseconds of the parsed text, or 0 when it is null or doesn't match the pattern. */
    public static long getLong(String time, String pattern) {
        if (time == null) return 0;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            // 0 is also the epoch instant, so a failure can't be told from a real parse of it.
            return 0;
        }
    }
}
