/*
 * Holds preference file names and keys used with SPUtils. The login fragment reads USER_INFO as
 * the file name and USER_INFO_MOBILE and USER_INFO_PHONE_CODE as keys within it. The other
 * ENVIRONMENT_*, USER_*, RENT_*, LOG_* and MEETING_ROOM_* strings follow the same pattern. Each
 * key's string value, not its Java name, is what identifies the stored entry.
 */
package com.brarevio.loginpersonal.ui.login.constant;

/**
 * 描述：常量
 */

public class FileConstant {

    public static final int ANDROID = 0x003;
    /**
     * Named as a file, like COOKIE_FILENAME and USER_INFO, while the ENVIRONMENT_* strings below
     * are named as keys.
     */
    public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";
    public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";//当前地址
    public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";//是否显示  开关
    public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";//地址
    public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";//图片地址
    public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";//访问地址
    public static final String ENVIRONMENT_LOGS_VALUE = "ENVIRONMENT_LOGS_VALUE";
    public static final String ENVIRONMENT_LOGS_TIME = "ENVIRONMENT_LOGS_TIME";

    public static final String COOKIE_FILENAME = "CookieFile";

    public static final String GUIDE_VERSION = "GUIDE_VERSION";//首次启动标识

    /**
     * The login fragment passes this as the file argument of SPUtils.get, so the USER_INFO_* keys
     * below live inside this one store.
     */
    public static final String USER_INFO = "USER_INFO";//用户信息
    public static final String USER_INFO_REALNAME = "USER_INFO_REALNAME";//真实姓名
    public static final String USER_INFO_ISLOGIN = "USER_INFO_ISLOGIN";//是否登陆
    public static final String USER_INFO_ENTERTYPE = "USER_INFO_ENTERTYPE";//是否进入旧版
    public static final String USER_INFO_UID = "USER_INFO_UID";//用户id
    /**
     * The login fragment reads this as the last stored phone number to prefill the account field
     * when the activity holds none.
     */
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";//手机号
    public static final String USER_INFO_HEAD_IMAGE_URL = "USER_INFO_HEAD_IMAGE_URL";//头像地址
    public static final String USER_INFO_BACKROUND_IMG_URL = "USER_INFO_BACKROUND_IMG_URL";//背景图url地址
    public static final String USER_INFO_TOKEN = "USER_INFO_TOKEN";//用户的token信息
    public static final String USER_INFO_COMPLETE = "USER_INFO_COMPLETE";
    public static final String USER_INFO_PUSH_MESSAGE = "USER_INFO_PUSH_MESSAGE";
    public static final String USER_INFO_PUSH_DYNAMICS = "USER_INFO_PUSH_DYNAMICS";
    public static final String USER_INFO_XIAOMI_TOKEN = "USER_INFO_XIAOMI_TOKEN";
    public static final String USER_INFO_PUSH_COUNT = "USER_INFO_PUSH_COUNT";
    /**
     * Stored without the plus sign: the login fragment reads it with default "86" and shows it as
     * "+86".
     */
    public static final String USER_INFO_PHONE_CODE = "USER_INFO_PHONE_CODE";
    public static final String RENT_STATION_CITY = "RENT_STATION_CITY";
    public static final String RENT_STATION_CITY_CODE = "RENT_STATION_CITY_CODE";

    public static final String LOG_SHOW = "LOG_SHOW";//是否显示已读日志
    public static final String LOG_FILENAME = "LOG_FILENAME";//日志保存的文件名

    //蓝牙常量
    public static final String USER_BLUETOOTH = "USER_BLUETOOTH";//用户蓝牙
    public static final String USER_BLUETOOTH_LOG = "USER_BLUETOOTH_LOG";//用户蓝牙
    public static final String USER_BLUETOOTH_OPENED = "USER_BLUETOOTH_OPENED";//用户蓝牙开门失败次数


    public static final String ZHIMA_DIALOG = "ZHIMA_DIALOG";//芝麻分提示，是否第一次进入创建订单界面，false就是第一次

    public static final String ZHIMA_ISSHOW = "ZHIMA_ISSHOW";//是否进行芝麻认证

    //会议室缓存常量
    public static final String MEETING_ROOM_INFO = "MEETING_ROOM_INFO";
    /**
     * Its value is lower-case, unlike the other keys, so renaming the constant cannot change which
     * stored entry it reads.
     */
    @Deprecated
    public static final String MEETING_ROOM_PEOPLE = "meet_room_people";
    public static final String MEETING_ROOM_CITY = "MEETING_ROOM_CITY";
    /**
     * These values are the bare strings "ID" and "NAME", so any other key with the same string in
     * the same store refers to the same entry.
     */
    public static final String MEETING_ROOM_WORKSTAGE_ID = "ID";
    public static final String MEETING_ROOM_WORKSTAGE_NAME = "NAME";

}
