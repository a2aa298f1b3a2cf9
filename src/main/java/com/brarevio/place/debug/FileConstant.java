/*
 * String constants used as SharedPreferences file names and keys through SPUtils. USER_INFO serves
 * as a file name, and the USER_INFO_* constants are keys inside it. LoginTools writes the UID,
 * complete flag, token, mobile and login flag there, and ActivityWorkerImp.checkLogin tests the
 * login flag. Each value equals its constant's name except for the cookie and environment file
 * names, the two workstage keys and the deprecated meeting-people key.
 */
package com.brarevio.place.debug;

public class FileConstant {
    public static final String ZHIMA_ISSHOW = "ZHIMA_ISSHOW";
    /**
     * sp 名称
     */
    public static final String LOG_FILENAME = "LOG_FILENAME";
    public static final String LOG_SHOW = "LOG_SHOW";

    /**
     * The value differs from the constant name and is used as a file name, not a key.
     */
    public static final String COOKIE_FILENAME = "CookieFile";


    public static final String GUIDE_VERSION = "GUIDE_VERSION";

    /**
     * Like COOKIE_FILENAME, this value is a file name that differs from its constant name.
     */
    public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";
    public static final String ZHIMA_DIALOG = "ZHIMA_DIALOG";
    public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";
    public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";
    public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";
    public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";
    public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";
    public static final String ENVIRONMENT_LOGS_VALUE = "ENVIRONMENT_LOGS_VALUE";
    public static final String ENVIRONMENT_LOGS_TIME = "ENVIRONMENT_LOGS_TIME";


    /**
     * 用户信息
     */
    public static final String USER_INFO = "USER_INFO";
    //是否登录
    public static final String USER_INFO_ISLOGIN = "USER_INFO_ISLOGIN";
    //UID
    public static final String USER_INFO_UID = "USER_INFO_UID";
    //Token
    public static final String USER_INFO_TOKEN = "USER_INFO_TOKEN";
    /**
     * Stored under USER_INFO next to the ordinary token, with its own key.
     */
    public static final String USER_INFO_XIAOMI_TOKEN = "USER_INFO_XIAOMI_TOKEN";
    //用户是否完善信息
    public static final String USER_INFO_COMPLETE = "USER_INFO_COMPLETE";
    //头像
    public static final String USER_INFO_HEAD_IMAGE_URL = "USER_INFO_HEAD_IMAGE_URL";
    //背景
    public static final String USER_INFO_BACKROUND_IMG_URL = "USER_INFO_BACKROUND_IMG_URL";
    //手机号
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";
    //用户本人真实姓名
    public static final String USER_INFO_REALNAME = "USER_INFO_REALNAME";
    //手机区号
    public static final String USER_INFO_PHONE_CODE = "USER_INFO_PHONE_CODE";
    //是否通过认证
    public static final String USER_INFO_ENTERTYPE = "USER_INFO_ENTERTYPE";

    // 是否消息和动态显示红点
    public static final String USER_INFO_PUSH_COUNT = "USER_INFO_PUSH_COUNT";
    public static final String USER_INFO_PUSH_DYNAMICS = "USER_INFO_PUSH_DYNAMICS";
    public static final String USER_INFO_PUSH_MESSAGE = "USER_INFO_PUSH_MESSAGE";
    // 蓝牙钥匙
    public static final String USER_BLUETOOTH = "USER_BLUETOOTH";
    // 蓝牙钥匙使用记录
    public static final String USER_BLUETOOTH_LOG = "USER_BLUETOOTH_LOG";
    public static final String USER_BLUETOOTH_OPENED = "USER_BLUETOOTH_OPENED";

    /**
     * 会议室相关
     */
    //当前城市
    public static final String MEETING_ROOM_CITY = "MEETING_ROOM_CITY";
    //当前工作空间
    public static final String MEETING_ROOM_INFO = "MEETING_ROOM_INFO";

    /**
     * The bare values "ID" and "NAME" carry no prefix. They are still distinct from every other
     * value in this class.
     */
    public static final String MEETING_ROOM_WORKSTAGE_ID = "ID";
    public static final String MEETING_ROOM_WORKSTAGE_NAME = "NAME";
    //会议室邀请人员集合
    @Deprecated
    public static final String MEETING_ROOM_PEOPLE = "meet_room_people";

    //租空间
    public static final String RENT_STATION_CITY = "RENT_STATION_CITY";
    /**
     * Pairs with RENT_STATION_CITY, the same way the ID and NAME keys pair for the meeting room.
     */
    public static final String RENT_STATION_CITY_CODE = "RENT_STATION_CITY_CODE";

}
