/*
 * Collects the string names used with SPUtils for shared preferences: file names such as
 * USER_INFO, and the keys stored inside them. LoginTools writes the user id, completion flag,
 * token, mobile and login flag into USER_INFO and reads the phone code from it. ActivityWorkerImp
 * checks the login key there. The values, not the constant names, are what gets persisted, so
 * changing a value makes data saved under the old value unreachable.
 */
package com.brarevio.active.debug;

/**
 * 文件管理
 */
public class FileConstant {

    /**
     * Passed as the file argument to SPUtils, with the USER_INFO_ constants below as the keys
     * within it.
     */
    public static final String USER_INFO = "USER_INFO";
    //是否登录
    public static final String USER_INFO_ISLOGIN = "USER_INFO_ISLOGIN";
    // 背景图 url
    public static final String USER_INFO_BACKROUND_IMG_URL = "USER_INFO_BACKROUND_IMG_URL";
    // 用户信息是否完善
    public static final String USER_INFO_COMPLETE = "USER_INFO_COMPLETE";
    // 用户Id
    public static final String USER_INFO_UID = "USER_INFO_UID";
    //用户进入团队 state
    public static final String USER_INFO_ENTERTYPE = "USER_INFO_ENTERTYPE";
    // 手机号
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";
    // 真实姓名
    public static final String USER_INFO_REALNAME = "USER_INFO_REALNAME";
    // 用户头像URL
    public static final String USER_INFO_HEAD_IMAGE_URL = "USER_INFO_HEAD_IMAGE_URL";
    // token
    public static final String USER_INFO_TOKEN = "USER_INFO_TOKEN";
    // 推送信息(是否可以接收新消息推送和推送声音)
    public static final String USER_INFO_PUSH_MESSAGE = "USER_INFO_PUSH_MESSAGE";
    //手机号码区号
    public static final String USER_INFO_PHONE_CODE = "USER_INFO_PHONE_CODE";
    // 推送信息(是否可以接收社区动态推送和推送声音)
    public static final String USER_INFO_PUSH_DYNAMICS = "USER_INFO_PUSH_DYNAMICS";
    // 推送信息(未读消息条数)
    public static final String USER_INFO_PUSH_COUNT = "USER_INFO_PUSH_COUNT";
    // 小米推送token
    public static final String USER_INFO_XIAOMI_TOKEN = "USER_INFO_XIAOMI_TOKEN";

    public static final String GUIDE_VERSION = "GUIDE_VERSION";

    public static final String COOKIE_FILENAME = "CookieFile";

    public static final String LOG_FILENAME = "LOG_FILENAME";
    public static final String LOG_SHOW = "LOG_SHOW";

    public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";
    public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";
    public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";
    public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";
    public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";
    public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";
    public static final String ENVIRONMENT_LOGS_VALUE = "ENVIRONMENT_LOGS_VALUE";
    public static final String ENVIRONMENT_LOGS_TIME = "ENVIRONMENT_LOGS_TIME";

    // 蓝牙
    public static final String USER_BLUETOOTH = "USER_BLUETOOTH";
    // 蓝牙日志保存
    public static final String USER_BLUETOOTH_LOG = "USER_BLUETOOTH_LOG";
    // 系统蓝牙是否打开
    public static final String USER_BLUETOOTH_OPENED = "USER_BLUETOOTH_OPENED";

    /************************************会议室预定状态************************************/
    public static final String MEETING_ROOM_INFO = "MEETING_ROOM_INFO";
    public static final String MEETING_ROOM_CITY = "MEETING_ROOM_CITY";
    /**
     * Its lowercase value differs in style from the rest, and entries saved under it keep that
     * exact spelling.
     */
    @Deprecated
    public static final String MEETING_ROOM_PEOPLE = "meet_room_people";
    /**
     * These two values are the bare strings NAME and ID, without the prefix the other keys carry.
     */
    public static final String MEETING_ROOM_WORKSTAGE_NAME = "NAME";
    public static final String MEETING_ROOM_WORKSTAGE_ID = "ID";

    public static final String ZHIMA_DIALOG = "ZHIMA_DIALOG";
    public static final String ZHIMA_ISSHOW = "ZHIMA_ISSHOW";

    public static final String RENT_STATION_CITY = "RENT_STATION_CITY";
    public static final String RENT_STATION_CITY_CODE = "RENT_STATION_CITY_CODE";

}
