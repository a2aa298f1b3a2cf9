/*
 * Holds the string names passed to SPUtils for stored user, environment and other settings.
 * Changing a value makes data saved under the old name unreachable.
 */
package com.brarevio.sociality.debug;

public class FileConstant {

    /**
     * Passed as the group argument of every SPUtils call in this package, followed by a
     * USER_INFO_* key.
     */
    public static final String USER_INFO = "USER_INFO";
    /**
     * ActivityWorkerImp treats the presence of this key, not its value, as logged in; LoginTools
     * stores true under it.
     */
    public static final String USER_INFO_ISLOGIN = "USER_INFO_ISLOGIN";
    public static final String USER_INFO_REALNAME = "USER_INFO_REALNAME";
    public static final String USER_INFO_ENTERTYPE = "USER_INFO_ENTERTYPE";
    public static final String USER_INFO_COMPLETE = "USER_INFO_COMPLETE";
    /**
     * LoginTools stores the entered username here; the same text is sent to the server as the
     * mobile field.
     */
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";
    public static final String USER_INFO_HEAD_IMAGE_URL = "USER_INFO_HEAD_IMAGE_URL";
    /**
     * Together with USER_INFO_COMPLETE and USER_INFO_TOKEN, this key is filled from the login
     * response by LoginTools.
     */
    public static final String USER_INFO_UID = "USER_INFO_UID";
    public static final String USER_INFO_TOKEN = "USER_INFO_TOKEN";
    public static final String USER_INFO_PUSH_DYNAMICS = "USER_INFO_PUSH_DYNAMICS";//用户动态推送信息
    public static final String USER_INFO_PUSH_MESSAGE = "USER_INFO_PUSH_MESSAGE";//用户消息推送信息
    public static final String USER_INFO_PUSH_COUNT = "USER_INFO_PUSH_COUNT";//消息未读数
    public static final String USER_INFO_BACKROUND_IMG_URL = "USER_INFO_BACKROUND_IMG_URL";
    public static final String USER_INFO_XIAOMI_TOKEN = "USER_INFO_XIAOMI_TOKEN";
    public static final String USER_BLUETOOTH = "USER_BLUETOOTH";
    public static final String USER_BLUETOOTH_OPENED = "USER_BLUETOOTH_OPENED";//蓝牙开关是否打开
    public static final String USER_BLUETOOTH_LOG = "USER_BLUETOOTH_LOG";
    /**
     * When nothing is stored under this key, LoginTools sends 86 as the national code.
     */
    public static final String USER_INFO_PHONE_CODE = "USER_INFO_PHONE_CODE";//手机号国际码，用于登录

    public static final String COOKIE_FILENAME = "CookieFile";//cookie存储文件名

    public static final String LOG_FILENAME = "LOG_FILENAME";
    public static final String LOG_SHOW = "LOG_SHOW";//是否显示记录日志
    public static final String GUIDE_VERSION = "GUIDE_VERSION";//引导版本

    public static final String MEETING_ROOM_INFO = "MEETING_ROOM_INFO";

    public static final String MEETING_ROOM_WORKSTAGE_ID = "ID";
    public static final String MEETING_ROOM_WORKSTAGE_NAME = "NAME";
    public static final String MEETING_ROOM_CITY = "MEETING_ROOM_CITY";//会议室城市
    /**
     * Its value is lower case, unlike most keys here.
     */
    @Deprecated
    public static final String MEETING_ROOM_PEOPLE = "meet_room_people";
    public static final String RENT_STATION_CITY = "RENT_STATION_CITY";//租赁站城市
    public static final String RENT_STATION_CITY_CODE = "RENT_STATION_CITY_CODE";//租赁站城市code

    public static final String ZHIMA_DIALOG = "ZHIMA_DIALOG";
    public static final String ZHIMA_ISSHOW = "ZHIMA_ISSHOW";

    /** Debug模式 */
    public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";
    public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";
    public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";
    public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";
    public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";
    public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";
    public static final String ENVIRONMENT_LOGS_TIME = "ENVIRONMENT_LOGS_TIME";
    public static final String ENVIRONMENT_LOGS_VALUE = "ENVIRONMENT_LOGS_VALUE";
}
