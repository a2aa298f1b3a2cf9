/*
 * Formats a start and end time in milliseconds as one range string, with the date part shortened
 * when both fall on the same calendar day.
 */
package com.brarevio.active;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ActiveUtils {

    public static String getDateStr(long start, long end) {
        // A zero start or end gives an empty string, so no range is shown.
        if (start == 0 || end == 0) {
            return "";
        }
        Calendar beginC = Calendar.getInstance();
        beginC.setTimeInMillis(start);

        Calendar endC = Calendar.getInstance();
        endC.setTimeInMillis(end);

        boolean isSameYear = beginC.get(Calendar.YEAR) == endC.get(Calendar.YEAR);
        boolean isSameMonth = beginC.get(Calendar.MONTH) == endC.get(Calendar.MONTH);
        boolean isSameDay = beginC.get(Calendar.DAY_OF_MONTH) == endC.get(Calendar.DAY_OF_MONTH);

        boolean isSameDate = false;
        // The day counts as the same only when year, month and day of month all match in the
        // default time zone; the same day in different months does not count.
        if (isSameYear && isSameMonth && isSameDay) {
            isSameDate = true;
        }

        StringBuffer buffer = new StringBuffer();

        SimpleDateFormat allFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // Different days give "yyyy/MM/dd  HH:mm - yyyy/MM/dd  HH:mm"; the same day gives
        // "yyyy/MM/dd  HH:mm - HH:mm", for example an end of 18:30 shows only as "18:30".
        if (!isSameDate) {
            buffer.append(allFormat.format(new Date(start)));
            buffer.append(" - ");
            buffer.append(allFormat.format(new Date(end)));
        } else {
            buffer.append(allFormat.format(new Date(start)));
            buffer.append(" - ");
            buffer.append(timeFormat.format(new Date(end)));
        }
        return buffer.toString();
    }
}
