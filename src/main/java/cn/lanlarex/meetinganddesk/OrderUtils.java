/*
 * Static helpers that turn order data and times into display strings. Most formatters take epoch
 * milliseconds and return "" for 0. String inputs in "yyyy-MM-dd HH:mm:ss" are parsed with a new
 * SimpleDateFormat in the default time zone and locale, then formatted again. getOderMeetPeople
 * pairs comma-separated names and phones by position, and getDateStr shortens the end to a time
 * when both ends fall on the same day.
 */
package cn.lanlarex.meetinganddesk;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.meeting.beans.OrderMeetDetailsVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderUtils {
    /**
     * Names and phones are split on commas and matched by index. For example, names "A,B" with
     * mobiles "1,2" give A with rent_hour_order_people formatted with 1, then B with
     * rent_hour_order_people_last formatted with 2. A name with no phone at its index gets the
     * fixed text "/n" instead.
     */
    public static String getOderMeetPeople( OrderMeetDetailsVO data,Context context) {
        String[] names = null;
        if (data.getName() != null) {
            names = data.getName().split(",");
        }
        //拼装手机号
        String[] phones = null;
        if (data.getMobile() != null) {
            phones = data.getMobile().split(",");
        }
        //拼装预定人数
        StringBuffer people = null;
        if (names != null) {
            people = new StringBuffer();
            for (int i = 0; i < names.length; i++) {
                if (i == names.length - 1) {
                    people.append(names[i]);
                    people.append(phones != null && i < phones.length && phones[i] != null ? context.getResources().getString(R.string.rent_hour_order_people_last, phones[i]) : "/n");
                } else {
                    people.append(names[i]);
                    people.append(phones != null && i < phones.length && phones[i] != null ? context.getResources().getString(R.string.rent_hour_order_people, phones[i]) : "/n");
                }
            }
        }
        int peopleLength = names != null ? names.length : 0;
        //显示预定人电话
        return  TextUtils.isEmpty(people) || peopleLength == 0 ? null : people.toString();
    }


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and formats only the date as "yyyy-MM-dd"; it returns null when
     * parsing fails.
     */
    public static String getTimeForY_M_D(String time) {
        String str = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(time);
            str = OrderUtils.getTimeForYYMMDD3(date.getTime());
        } catch (ParseException e) {
            return null;
        }
        return str;
    }

    public static String getTimeForYYMMDD3(final long oldTime) {
        if (oldTime == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(oldTime));
    }

    /**
     * Tries the date-time pattern first. Otherwise it reads the text as a plain millisecond count,
     * e.g. "1500" gives 1500, and anything else gives 0.
     */
    public static long getTimeForYYMMDD5(String time) {
        long str = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(time);
            str = date.getTime();
        } catch (ParseException e) {
            try {
                str = Long.valueOf(time);
            } catch (Exception e1) {
                return 0;
            }
        }
        return str;
    }

    /**
     * 获取星期
     */
    public static String getWeekOfDate(String dateOld, Context context) {
        if (TextUtils.isEmpty(dateOld)){
            return "0";
        }
        String[] weeks = context.getResources().getStringArray(R.array.weeksdate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(OrderUtils.getTimeForYYMMDD5(dateOld));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6,
        // indexing weeksdate with Sunday first. Unparseable text becomes millis 0, which still
        // resolves to a weekday.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;//0表示星期日
        if (w < 0) w = 0;
        return weeks[w];
    }
    //取出时间中的"时:分"
    public static String getRentHourSplit(String time){
        StringBuilder hourSplit = new StringBuilder();
        try{
            if (time != null){
                String[] dateHour = time.split(" ");
                if (dateHour != null && dateHour.length > 1 && dateHour[1] != null){
                    String[] hourMinute = dateHour[1].split(":");
                    hourSplit.append(hourMinute[0]);
                    hourSplit.append(":");
                    hourSplit.append(hourMinute[1]);
                }
            }
        }catch (Exception e){
        }
        return hourSplit.toString();
    }

    public static String getDateTime(long startTime,long endTime){
        if (startTime == 0 || endTime == 0){
            return "";
        }
        StringBuffer dateTime = new StringBuffer();
        // The start shows date and time with two spaces between them and the end shows only the
        // time, joined by "-".
        String start = new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(new Date(startTime));
        String end = new SimpleDateFormat("HH:mm").format(new Date(endTime));
        dateTime.append(start).append("-").append(end);
        return dateTime.toString();
    }

    /**
     * Non-negative floors print as the number; negative floors get a B prefix, e.g. -2 gives "B2".
     */
    public static String getFloor(int roomFloor){
        if(roomFloor>=0){
            return ""+roomFloor;
        }
        return "B"+ Math.abs(roomFloor);
    }

    public static String getTimeForYMDhms(final long oldTime) {
        if (oldTime == 0){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(oldTime));
    }
    public static String getTimeForYMDhms2(final long oldTime) {
        if (oldTime == 0){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return format.format(new Date(oldTime));
    }
    public static String getTimeForMMddHHmm(final long oldTime) {
        if (oldTime == 0){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        return format.format(new Date(oldTime));
    }

    /**
     * Both strings must parse as longs, or Long.valueOf throws NumberFormatException.
     */
    public static  String getDateStr(String startTime, String endTime) {

        return getDateStr(Long.valueOf(startTime),Long.valueOf(endTime));
    }

    public static String getDateStr(long startTime, long endTime){
        if (startTime == 0 || endTime == 0){
            return "";
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(startTime);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(endTime);
        // Same day means year, month and day of month all match in the default time zone. Then
        // only the end's HH:mm is shown; otherwise both ends show the full date and time.
        boolean isYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) ;
        boolean isMonth = calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        boolean isDay = calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
        boolean isSameDay = isYear && isMonth && isDay;

        StringBuffer buffer;
        if (!isSameDay){
            buffer = new StringBuffer();
            buffer.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(startTime)));
            buffer.append(" - ");
            buffer.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(endTime)));
        }else {
            buffer = new StringBuffer();
            buffer.append(new SimpleDateFormat("yyyy/MM/dd  HH:mm").format(new Date(startTime)));
            buffer.append(" - ");
            buffer.append(new SimpleDateFormat("HH:mm").format(new Date(endTime)));
        }
        return buffer.toString();
    }

    public static String getTimeForMMDD(final long oldTime) {
        if (oldTime == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(new Date(oldTime));
    }
    public static String getTimeForYYYYMMddHHmm1(long oldTime) {
        if (oldTime == 0) {
            return "";
        }
        // Formats only the date as yyyy/MM/dd, with no time part.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(new Date(oldTime));
    }
    public static String getTimeForYMDhms3(final long oldTime) {
        if (oldTime == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(new Date(oldTime));
    }
    public static String getTimeForYMDhm(final long oldTime) {
        if (oldTime == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(oldTime));
    }

}
