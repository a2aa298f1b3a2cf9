package cn.lanlarex.visit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VisitUtils {
    /**
     * Formats epoch milliseconds in the device's default time zone; 0 gives an empty string
     * instead of the 1970 epoch.
     */
    public static String getTimeForYMDhm(long time){
        if(time==0){
            return "";
        }
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }
}
