/*
 * Parses query strings, converts timestamp strings to milliseconds, and provides OpenDoorSp, a
 * wrapper over SPUtils that stores Bluetooth data as Gson JSON in the "USER_BLUETOOTH" group.
 * OpenDoorSp keeps three separate keys: the current BluetoothVo, the list of doors already opened
 * over BLE, and a pending list of open-door logs. Each add method reads the stored JSON, changes
 * it in memory and writes the whole value back, so nothing is cached between calls.
 */
package cn.lanlarex.opendoor.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.opendoor.OpenDoorConstants;
import cn.lanlarex.opendoor.beans.BluetoothPermissionsVo;
import cn.lanlarex.opendoor.beans.BluetoothVo;
import cn.lanlarex.opendoor.beans.OpenDoorLogVo;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class OpenDoorUtils {

    /**
     * 获取url里面的字段
     */
    public static HashMap<String,String> getUrlParameter(String url){
        return getUrlParameter(url,null,null);
    }
    /**
     * 获取url里面的字段，并把指定的值替换掉
     *
     * @param url   原始url
     * @param fromS 需要替换的字符串，如："%E6%83%AA4"
     * @param toS 替换后的字符串 "惪4"
     */
    public static HashMap<String, String> getUrlParameter(String url, String[] fromS, String[] toS) {
        // Takes the text after the first '?', splits it on '&' and then on '=', and URL-decodes
        // the second part as UTF-8 into the map under the first part. For example,
        // "p?x=1&y=a%20b&z" gives {x=1, y=a b}: z is dropped and a repeated key keeps its last
        // value. No '?' returns an empty map.
        HashMap<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) return result;
        if (url.indexOf("?") == -1 || url.indexOf("?") >= url.length()) return result;
        String temp = url.substring(url.indexOf("?") + 1);
        String[] paras = temp.split("&");
        if (paras == null || paras.length == 0) return result;
        for (int i = 0; i < paras.length; i++) {
            String[] tempPara = paras[i].split("=");
            // Pieces such as "k" or "k=" split into one part and are skipped, and for "k=a=b" only
            // "a" becomes the value.
            if (tempPara == null || tempPara.length <= 1) {
                continue;
            }
            // A malformed percent escape makes decode throw IllegalArgumentException, and only
            // that parameter is skipped.
            try {
                String value = URLDecoder.decode(tempPara[1], "UTF-8");
                boolean needReplace = StringUtils.inArrays(fromS, value);
                // A value is replaced only when both arrays are given with equal lengths, so
                // toS[index] pairs with the fromS entry that matched the decoded value.
                needReplace = needReplace && fromS != null && toS != null && fromS.length == toS.length;
                if(needReplace){
                    int index = StringUtils.arraysIndexOf(fromS,value);
                    value = toS[index];
                }

                result.put(tempPara[0], value);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static String getKey() {
        return OpenDoorConstants.getOpenDoorKey();
    }

    public static OpenDoorSp getSp() {
        return new OpenDoorSp(ApplicationConfig.getInstance().getContext());
    }

    public static class OpenDoorSp {
        final private Context mContext;

        OpenDoorSp(Context context) {
            mContext = context;
        }

        /**
         * Returns null when nothing is stored, since Gson yields null for an empty string, and
         * also when any exception occurs.
         */
        public BluetoothVo getBluetoothVo() {
            try {
                String json = (String) SPUtils.get(mContext, "USER_BLUETOOTH", "USER_BLUETOOTH", "");
                BluetoothVo vo = GsonUtils.getGson().fromJson(json, BluetoothVo.class);
                return vo;
            } catch (Exception e) {
            }
            return null;
        }

        public void setBluetoothVo(BluetoothVo vo) {
            if (vo == null) return;
            BluetoothVo temp = getBluetoothVo();
            // Writes only when nothing is stored yet or the stored object differs by equals(), and
            // write errors are ignored.
            if ((temp != null && !temp.equals(vo)) || temp == null) {
                try {
                    SPUtils.put(mContext, "USER_BLUETOOTH", "USER_BLUETOOTH", GsonUtils.getGson().toJson(vo));
                } catch (Exception e) {
                }
            }
        }

        private boolean doorInList(ArrayList<BluetoothPermissionsVo> list, BluetoothPermissionsVo vo) {
            if (list == null || list.isEmpty()) return false;
            for (BluetoothPermissionsVo temp : list) {
                if (temp.getMac().equals(vo.getMac())) {
                    return true;
                }
            }
            return false;
        }

        public void addBleOpenedDoor(BluetoothPermissionsVo vo) {
            if (vo == null) return;
            ArrayList<BluetoothPermissionsVo> list = getBleOpenedDoorList();
            if (list == null) {
                list = new ArrayList<>();
            }
            // Doors count as duplicates by equal MAC alone, so one entry is kept per MAC and the
            // whole list is rewritten with the new door appended.
            if (doorInList(list, vo)) {//已经存在
                return;
            } else {
                list.add(vo);
                SPUtils.put(mContext, "USER_BLUETOOTH", "USER_BLUETOOTH_OPENED", GsonUtils.getGson().toJson(list));
            }
        }

        public ArrayList<BluetoothPermissionsVo> getBleOpenedDoorList() {
            ArrayList<BluetoothPermissionsVo> list = null;
            String json = (String) SPUtils.get(mContext, "USER_BLUETOOTH", "USER_BLUETOOTH_OPENED", "");
            // Returns null when the key was never written, and Gson parse exceptions are not
            // caught here.
            list = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<BluetoothPermissionsVo>>() {
            }.getType());
            return list;
        }

        public void saveOpenDoorLog(ArrayList<OpenDoorLogVo> list) {
            try {
                SPUtils.put(mContext, "USER_BLUETOOTH", "USER_BLUETOOTH_LOG", GsonUtils.getGson().toJson(list));
            } catch (Exception e) {
            }
        }

        public void addOpenDoorLog(OpenDoorLogVo logVo) {
            ArrayList<OpenDoorLogVo> temp = getOpenDoorLogVo();
            // getOpenDoorLogVo never returns null, so appending works before any log exists, and
            // the log grows until removeOpenDoorLog clears the key.
            temp.add(logVo);
            saveOpenDoorLog(temp);
        }

        public void removeOpenDoorLog() {
            SPUtils.remove(mContext, "USER_BLUETOOTH", "USER_BLUETOOTH_LOG");
        }

        public ArrayList<OpenDoorLogVo> getOpenDoorLogVo() {
            try {
                ArrayList<OpenDoorLogVo> vo = null;
                String json = (String) SPUtils.get(mContext, "USER_BLUETOOTH", "USER_BLUETOOTH_LOG", "");
                vo = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<OpenDoorLogVo>>() {
                }.getType());
                if (vo != null) {
                    return vo;
                }
            } catch (Exception e) {
            }
            return new ArrayList<>();
        }

    }

    public static long getTimeForYYMMDD5(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds. On
            // failure the text is read as a millisecond count, so "1500" gives 1500 and "abc"
            // gives 0.
            time = format.parse(date).getTime();
        } catch (ParseException e) {
            try {
                time = Long.valueOf(date);
            } catch (Exception e1) {
                time = 0;
            }
        }
        return time;
    }

}
