package com.brarevio.place;

import android.content.Context;

import cn.lanlarex.businessbase.utils.TimeUtil;

/**
 * Display texts of place orders.
 */
public class PlaceUtil {

    /**
     * The label of a place order status (1 unpaid, 2 not used yet, 3 in use, 4 finished,
     * 5 cancelled, 6 paying); any other code gives "".
     */
    public static String initStatus(Context context, int status) {
        // Codes 1 to 6 map to string resources; any other code, 0 included, gives an empty label
        // instead of an exception, so a new status shows blank.
        switch (status) {
            case 1:
                return context.getString(R.string.unpay);
            case 2:
                return context.getString(R.string.unuse);
            case 3:
                return context.getString(R.string.using);
            case 4:
                return context.getString(R.string.finish_yet);
            case 5:
                return context.getString(R.string.cancel_yet);
            case 6:
                return context.getString(R.string.paying);
            default:
                return "";
        }
    }

    /**
     * Week day name of a "yyyy-MM-dd" date, "" when it can't be read.
     */
    public static String timeToWeek(Context context, String date) {
        return TimeUtil.getWeekOfDate2(date, context);
    }
}
