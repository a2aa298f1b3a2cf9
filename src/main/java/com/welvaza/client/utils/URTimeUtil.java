/*
 * Converts between epoch-millisecond timestamps, date strings, Date and Calendar values, and
 * display text. Each call builds its own SimpleDateFormat or Calendar in the device's default time
 * zone, so no state is shared between calls. Most formatters that take a long treat 0 as "no time"
 * and return an empty string. A few date formatters ask LanguageUtil for the app's custom locale
 * and use the given pattern only when that locale is Locale.CHINA, otherwise a medium-style
 * localized date. getFeedTime combines the duration split, calendar fields and string resources
 * into a relative label for feed items.
 */
package com.welvaza.client.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.language.LanguageUtil;

import com.welvaza.client.R;
import com.welvaza.client.LanlaRexApp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class URTimeUtil {
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds. If that fails, the string is tried as
     * a raw millisecond number, and anything else yields 0. For example "1500" fails the pattern
     * at the missing "-" and returns 1500. getWeekOfDate feeds the result straight into a
     * Calendar, so a 0 there means the epoch date.
     */
    public static long getTimeForYYMMDD5(String date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            try {
                return Long.valueOf(date);
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    /**
     * Same fallback chain as getTimeForYYMMDD5 but with a date-only pattern, so a parsed result is
     * midnight of that day in the default time zone.
     */
    public static long getTimeForStringYMD(String date) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            try {
                return Long.valueOf(date);
            } catch (Exception e1) {
                return 0;
            }
        }
    }


    /**
     * Returns "" for 0. Otherwise it returns a year-month-day string whose form depends on the
     * custom locale, as decided by timeLocaleMediumL.
     */
    public static String getTimeForYYMMDD(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            datestr = timeLocaleMediumL(date, new SimpleDateFormat("yyyy年MM月dd日"));
        }
        return datestr;
    }

    /**
     * Outside Locale.CHINA the passed formatter is ignored and the full medium date of the custom
     * locale is returned, year included. Unlike timeLocaleMedium, nothing is cut off.
     */
    private static String timeLocaleMediumL(long date, DateFormat simpleDateFormat) {
        String datestr = "";
        Date dt = new Date(date);

        Locale locale = LanguageUtil.getCustomLocale(LanlaRexApp.getInstance());
        if (locale != Locale.CHINA) {
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            datestr = df.format(dt);
        } else {
            DateFormat sdf1 = simpleDateFormat;
            datestr = sdf1.format(dt);
        }
        return datestr;
    }

    /**
     * Fixed yyyy-MM-dd with no locale switch; timeEquals and getTimeForY_M_D rely on this fixed
     * form for comparison and reformatting.
     */
    public static String getTimeForYYMMDD3(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Date d2 = new Date(date);
            datestr = sdf1.format(d2);
        }

        return datestr;
    }

    public static String getTimeForHHmm(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            Date d2 = new Date(date);
            datestr = sdf1.format(d2);
        }

        return datestr;
    }

    public static String getTimeForMMddHHmm(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd HH:mm");
            Date d2 = new Date(date);
            datestr = sdf1.format(d2);
        }

        return datestr;
    }

    /**
     * Same result as getTimeLocal: month and day from the pattern under Locale.CHINA, otherwise
     * the localized medium date trimmed by timeLocaleMedium.
     */
    public static String getTimeForMMDD(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
            Date d2 = new Date(date);

            datestr = timeLocaleMedium(sdf1, d2);
        }
        return datestr;
    }

    /**
     * Outputs only a date: yyyy/MM/dd under Locale.CHINA, the locale's untrimmed medium date
     * otherwise.
     */
    public static String getTimeForYYYYMMddHHmm(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            datestr = timeLocaleMediumL(date, new SimpleDateFormat("yyyy/MM/dd"));
        }
        return datestr;
    }

    /**
     * Always yyyy/MM/dd with no locale switch, unlike getTimeForYYYYMMddHHmm.
     */
    public static String getTimeForYYYYMMddHHmm1(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            Date d2 = new Date(date);

            datestr = sdf1.format(d2);
        }
        return datestr;
    }

    public static String getTimeForYMDhms(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d2 = new Date(date);

            datestr = sdf1.format(d2);
        }
        return datestr;
    }

    public static String getTimeForYMDhms2(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date d2 = new Date(date);

            datestr = sdf1.format(d2);
        }
        return datestr;
    }

    public static String getTimeForYMDhms3(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date d2 = new Date(date);

            datestr = sdf1.format(d2);
        }
        return datestr;
    }

    public static String getTimeForYMDhm(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date d2 = new Date(date);

            datestr = sdf1.format(d2);
        }
        return datestr;
    }

    /**
     * Normalizes a full timestamp string to yyyy-MM-dd and returns null when it cannot be parsed.
     * A timestamp that parses to exactly 0 ms comes back as "" because getTimeForYYMMDD3 treats 0
     * as empty.
     */
    public static String getTimeForY_M_D(String datestr2) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            return getTimeForYYMMDD3(dateFormat.parse(datestr2).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 判断两个Date是不是在同一天
     */
    public static boolean getIsDay(Date date1, Date date2) {
        boolean dateFlag = false;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Year, month and day of month must all match, each read in the default time zone.
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR))
            if(cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH))
                if(cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH))
                    dateFlag=true;
        return dateFlag;
    }

    /**
     * 在一天的基础上向前倒
     */
    public static Date getBeforeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries across month and year ends, so the first day of a year steps back
        // to the last day of the previous year. The time of day is kept.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    /**
     * 向前倒若干分钟
     */
    public static Date getbeforeMinTime(Date date, int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative min moves the result forward in time.
        calendar.add(Calendar.MINUTE, -min);
        return calendar.getTime();
    }

    /**
     * Splits a duration in milliseconds into two-digit hour, minute and second strings; hours are
     * not wrapped at 24. Example: 3,725,000 ms is 3725 s, giving 1 h with 125 s left, then 2 min
     * and 5 s, so {"01","02","05"}.
     */
    public static String[] getTimeforLong(long time) {
        String[] timestr = new String[3];
        long timeSecond = time / 1000;
        long timeMinusIn1Hour = (timeSecond % 3600);
        long hour = timeSecond / 3600;
        long minus = timeMinusIn1Hour / 60;
        long second = timeMinusIn1Hour % 60;
        // Java's % keeps the sign of a negative duration, so each part is clamped to 0 separately.
        // For example, -5000 ms gives hour 0, minute 0 and second -5, shown as "00".
        timestr[0] = getDoubleStr(Math.max(hour, 0));
        timestr[1] = getDoubleStr(Math.max(minus, 0));
        timestr[2] = getDoubleStr(Math.max(second, 0));
        return timestr;
    }

    /**
     * 获取两个时间的差值 n小时n分钟n秒
     */
    public static int[] getFeedTimeDiff(long time) {
        // Same split as getTimeforLong but as ints. getFeedTime reads index 0 as whole hours and
        // index 1 as minutes within the hour.
        int[] timestr = new int[3];
        long timeSecond = time / 1000;
        long timeMinusIn1Hour = (timeSecond % 3600);
        long hour = timeSecond / 3600;
        long minus = timeMinusIn1Hour / 60;
        long second = timeMinusIn1Hour % 60;
        timestr[0] = (int) Math.max(hour, 0);
        timestr[1] = (int) Math.max(minus, 0);
        timestr[2] = (int) Math.max(second, 0);
        return timestr;
    }

    /**
     * %02d sets only a minimum width, so 7 becomes "07" while 125 stays "125".
     */
    public static String getDoubleStr(long t) {
        return String.format("%02d", t);
    }

    /**
     * Under Locale.CHINA this is MM-dd HH:mm. Elsewhere timeLocaleMedium returns only the trimmed
     * medium date, with no time.
     */
    public static String getFeedDetailTime(Date date) {
        String sb = "";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        sb = timeLocaleMedium(sdf, date);
        return sb;
    }

    /**
     * Picks a label by age, checking the widest span first. A different calendar year gives the
     * full date and an older date in the same year gives month and day. Recent ones give
     * yesterday, the day before yesterday, hours, minutes or the fallback resource. A null date
     * yields "".
     */
    public static String getFeedTime(Date date) {
        String datestr = new String();
        if (date != null) {
            Calendar currentTime = Calendar.getInstance();
            Calendar msgTime = Calendar.getInstance();
            msgTime.setTime(date);
            // Negative gaps, such as for future dates, are clamped to zero by getFeedTimeDiff.
            int[] currentMinus = getFeedTimeDiff(System.currentTimeMillis() - date.getTime());
            if (currentTime.get(Calendar.YEAR) - msgTime.get(Calendar.YEAR) > 0) {
                datestr = getTimeForYYMMDD(date.getTime());
            } else if ((currentTime.get(Calendar.MONTH) - msgTime.get(Calendar.MONTH) > 0 && currentMinus[0] > 48)
                    || currentTime.get(Calendar.DAY_OF_MONTH) - msgTime.get(Calendar.DAY_OF_MONTH) > 2) {
                // Reached when the month changed and more than 48 hours passed, or when the day of
                // month grew by more than 2. The month clause is needed because across a month end
                // the day difference goes negative. For example, from the 30th to the 2nd of the
                // next month the day difference is -28, but the gap is over 48 hours.
                datestr = getTimeForMMDD(date.getTime());
            } else {
                // msgTime is moved forward one day and compared by day of month only. This must
                // come after the checks above, which read the unshifted msgTime. Example: posted
                // on the 30th of a 31-day month and viewed on the 1st, +1 gives 31 with no match,
                // and a second +1 gives the 1st, so the day-before-yesterday label is used.
                msgTime.add(Calendar.DAY_OF_MONTH, 1);
                if (currentTime.get(Calendar.DAY_OF_MONTH) == msgTime.get(Calendar.DAY_OF_MONTH)) {
                    datestr = LanlaRexApp.getInstance().getString(R.string.feed_list_time_yesterday);
                } else {
                    msgTime.add(Calendar.DAY_OF_MONTH, 1);
                    if (currentTime.get(Calendar.DAY_OF_MONTH) == msgTime.get(Calendar.DAY_OF_MONTH)) {
                        datestr = LanlaRexApp.getInstance().getString(R.string.feed_list_time_thedaybefore_yesterday);
                    } else {
                        // Reached when neither shifted day matched, for instance on the same
                        // calendar day. Whole hours are preferred over minutes within the hour.
                        if (currentMinus[0] > 0) {
                            datestr = LanlaRexApp.getInstance().getApplication().getString(R.string.feed_list_time_hours_ago, currentMinus[0]);
                        } else if (currentMinus[1] > 0) {
                            datestr = LanlaRexApp.getInstance().getApplication().getString(R.string.feed_list_time_minutes_ago, currentMinus[1]);
                        } else {
                            datestr = LanlaRexApp.getInstance().getString(R.string.feed_list_time_minutes_before);
                        }
                    }
                }
            }
        }
        return datestr;
    }

    /**
     * 获取日期对应的星期
     */
    public static String getWeekOfDate(String dateTime, Context context) {
        // Empty input returns the literal "0" rather than a weekday name.
        if (TextUtils.isEmpty(dateTime))
            return "0";

        String[] weeks = context.getResources().getStringArray(R.array.weeksdate);
        Calendar cal = Calendar.getInstance();
        // Unparseable text becomes 0 ms, so the weekday of the epoch date in the default time zone
        // is returned instead of an error.
        cal.setTimeInMillis(getTimeForYYMMDD5(dateTime));
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so the weeksdate array must hold seven
        // names starting with Sunday.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }

        return weeks[week_index];
    }

    /**
     * Treats time as a count of half-hour slots: the hour is time >> 1, and an odd value adds
     * ":30". Example: 19 gives "9:30" and 48 gives "24:00"; the hour is not zero-padded.
     */
    public static String intToTime24(int time) {
        StringBuilder sb = new StringBuilder();
        int n = time >> 1;
        String minus = "";
        if (time % 2 > 0) {
            minus = ":30";
        } else {
            minus = ":00";
        }
        sb.append(String.valueOf(n)).append(minus);
        return sb.toString();
    }

    /**
     * @param time "日期 HH:mm"格式转HH:mm
     */
    public static String getRentHourSplit(String time) {
        // Takes the second space-separated token and keeps its first two colon-separated parts, so
        // "d 09:30:15" becomes "09:30". Null input or input without a space returns "". Any
        // exception is swallowed, and whatever was already appended is returned.
        StringBuilder sb = new StringBuilder();
        try {
            if (time != null) {
                String[] timeArr = time.split(" ");
                if (timeArr != null && timeArr.length > 1) {
                    if (timeArr[1] != null) {
                        String f = timeArr[1];
                        timeArr = f.split(":");
                        sb.append(timeArr[0]).append(":").append(timeArr[1]);
                    }
                }
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * 获取日期对应的星期
     */
    public static String getWeekOfDate2(String dateTime, Context context) {
        // Same as getWeekOfDate with a date-only parse but without the empty check, so empty or
        // bad text maps to the epoch date's weekday.
        String[] weeks = context.getResources().getStringArray(R.array.weeksdate);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getTimeForStringYMD(dateTime));
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        return weeks[week_index];
    }

    /**
     * Compares calendar days by formatting both instants as yyyy-MM-dd in the default time zone,
     * not in each Calendar's own zone. An instant of exactly 0 ms formats as "".
     */
    public static boolean timeEquals(Calendar beginTime, Calendar endTime) {
        String s_begin = URTimeUtil.getTimeForYYMMDD3(beginTime.getTimeInMillis());
        String s_end = URTimeUtil.getTimeForYYMMDD3(endTime.getTimeInMillis());
        return TextUtils.equals(s_begin, s_end);
    }

    /**
     * Unlike most formatters here, 0 is not treated as empty and formats as the epoch date.
     */
    public static String stringToDate(long date) {
        Date dt = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String str = sdf.format(dt);
        return str;
    }

    /**
     * 获取时间段，同一天时结束时间只显示时分
     */
    public static String getDateStr(String start, String end) {
        // Both strings must be decimal millisecond values. Long.valueOf throws
        // NumberFormatException on anything else, including null.
        return getDateStr(Long.valueOf(start), Long.valueOf(end));
    }

    /**
     * Either bound at 0 yields "". The end keeps its full date only when it falls on a different
     * calendar day. For example, 09:00 to 17:30 on one day shows the start date and time, " - ",
     * then just "17:30". Two spaces separate date and time.
     */
    public static String getDateStr(long start, long end) {

        if (start == 0 || end == 0) {
            return "";
        }
        Calendar calendarBegin = Calendar.getInstance();
        calendarBegin.setTimeInMillis(start);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(end);


        boolean isSameYear = calendarBegin.get(Calendar.YEAR) == calendarEnd.get(Calendar.YEAR);
        boolean isSameMonth = calendarBegin.get(Calendar.MONTH) == calendarEnd.get(Calendar.MONTH);
        boolean isSameDay = calendarBegin.get(Calendar.DAY_OF_MONTH) == calendarEnd.get(Calendar.DAY_OF_MONTH);

        boolean isSameDate = isSameYear && isSameMonth && isSameDay;
        StringBuffer buffer = null;
        if (!isSameDate) {
            buffer = new StringBuffer();
            buffer.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(start)));
            buffer.append(" - ");
            buffer.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(end)));
        } else {
            buffer = new StringBuffer();
            buffer.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(start)));
            buffer.append(" - ");
            buffer.append(new SimpleDateFormat("HH:mm").format(new Date(end)));

        }

        return buffer.toString();
    }

    /**
     * Always shows the end as HH:mm only, even when it falls on another day. The end is joined to
     * the start by "-" with no spaces.
     */
    public static String getDateTime(long start, long end) {

        if (start == 0 || end == 0) {
            return "";
        }
        Calendar calendarBegin = Calendar.getInstance();
        calendarBegin.setTimeInMillis(start);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(end);


        StringBuffer buffer = new StringBuffer();
        buffer.append(new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(start)));
        buffer.append("-");
        buffer.append(new SimpleDateFormat("HH:mm").format(new Date(end)));

        return buffer.toString();
    }

    public static String getTimeLocal(long date) {
        String datestr = "";
        if (date == 0) {
            return datestr;
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
            Date d2 = new Date(date);

            datestr = timeLocaleMedium(sdf1, d2);
        }
        return datestr;
    }

    /**
     * For custom locales other than Locale.CHINA, the medium date is cut at the first comma, which
     * turns forms like "Jan 5, 2024" into "Jan 5". Locales whose medium date has no comma keep the
     * whole string, year included.
     */
    private static String timeLocaleMedium(DateFormat simpleDateFormat, Date date) {
        String datestr = "";

        Locale locale = LanguageUtil.getCustomLocale(LanlaRexApp.getInstance());
        if (locale != Locale.CHINA) {
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            String dateStr = df.format(date);
            int last = dateStr.indexOf(",");
            if (last >= 0) {
                datestr = dateStr.substring(0, last);
            } else {
                datestr = dateStr;
            }
        } else {
            DateFormat sdf1 = simpleDateFormat;
            datestr = sdf1.format(date);
        }
        return datestr;
    }

    /**
     * 长租时间相差天数
     */
    public static int getLongRentDeskOrderDate(long startTime, long endTime) {
        // Counts whole 24-hour periods between the two instants, truncated toward zero: 36 hours
        // gives 1, and an end before the start gives a negative count. The Calendar round trip
        // leaves the millisecond values unchanged, and the divisor 86,400,000 fits in an int.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        long timeStart = start.getTimeInMillis();

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        long timeEnd = end.getTimeInMillis();
        return (int) ((timeEnd - timeStart) / (1000 * 60 * 60 * 24));
    }

}
