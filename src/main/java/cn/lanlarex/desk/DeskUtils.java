/*
 * Builds one display string of a station's facilities by appending, in a fixed order, the
 * localized text of each flag whose value is exactly 1, then cutting the string at its last "、".
 */
package cn.lanlarex.desk;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.desk.beans.StationInfoVo;
import cn.lanlarex.meetinganddesk.R;

/**
 * 工位辅助类
 */

public class DeskUtils {
    public static String getfacilityStr(StationInfoVo stationInfoVo, Context context) {
        // A null station or a station with no flag equal to 1 both yield an empty string, never
        // null.
        if (stationInfoVo == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (stationInfoVo.getIsActivity() == 1) {
            stringBuffer.append(context.getString(R.string.order_isActivity));
        }
        if (stationInfoVo.getIsCoffeeHouse() == 1) {
            stringBuffer.append(context.getString(R.string.order_isCoffeeHouse));
        }
        if (stationInfoVo.getIsMeetingRoom() == 1) {
            stringBuffer.append(context.getString(R.string.order_isMeetingRoom));
        }
        if (stationInfoVo.getIsPhoneBooth() == 1) {
            stringBuffer.append(context.getString(R.string.order_isPhoneBooth));
        }
        if (stationInfoVo.getIsPurifiedWater() == 1) {
            stringBuffer.append(context.getString(R.string.order_isPurifiedWater));
        }
        if (stationInfoVo.getIsRelaxZone() == 1) {
            stringBuffer.append(context.getString(R.string.order_isRelaxZone));
        }
        if (stationInfoVo.getIsReproTyp() == 1) {
            stringBuffer.append(context.getString(R.string.order_isReproTyp));
        }
        if (stationInfoVo.getIsSelfSupermarket() == 1) {
            stringBuffer.append(context.getString(R.string.order_isSelfSupermarket));
        }
        if (stationInfoVo.getIsWifi() == 1) {
            stringBuffer.append(context.getString(R.string.order_isWifi));
        }
        if (TextUtils.isEmpty(stringBuffer)) {
            return "";
        } else {
            // Without any "、" the joined text is returned whole.
            if (stringBuffer.lastIndexOf("、") == -1) {
                return stringBuffer.toString();
            }
            // Everything from the last "、" onward is dropped: if each appended text ends in "、",
            // "Wifi、Water、" becomes "Wifi、Water"; any text following that last mark would be cut
            // too.
            return stringBuffer.substring(0, stringBuffer.lastIndexOf("、"));
        }
    }
}
