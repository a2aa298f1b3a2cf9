/*
 * Holds the names used to store app data through SPUtils. Some constants name a preferences file,
 * and the ones below them name keys inside it, such as USER_INFO with its USER_INFO_* keys.
 * Renaming a value changes where data is read and written, so data stored under the old name would
 * no longer be found.
 */
package com.brarevio.shop.debug;

public class FileConstant {

    public static final String COOKIE_FILENAME = "CookieFile";

    public static final String USER_BLUETOOTH = "USER_BLUETOOTH";
    public static final String USER_BLUETOOTH_OPENED = "USER_BLUETOOTH_OPENED";
    public static final String USER_BLUETOOTH_LOG = "USER_BLUETOOTH_LOG";
    public static final String LOG_FILENAME = "LOG_FILENAME";

    /**
     * 常规的文件名和字段名
     */
    public static final String USER_INFO = "USER_INFO";
    /**
     * Keys within the USER_INFO file; after a login, LoginTools writes UID, COMPLETE, TOKEN,
     * MOBILE and ISLOGIN.
     */
    public static final String USER_INFO_ENTERTYPE = "USER_INFO_ENTERTYPE";
    public static final String USER_INFO_TOKEN = "USER_INFO_TOKEN";
    public static final String USER_INFO_UID = "USER_INFO_UID";
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";
    public static final String USER_INFO_COMPLETE = "USER_INFO_COMPLETE";
    public static final String USER_INFO_REALNAME = "USER_INFO_REALNAME";
    public static final String USER_INFO_BACKROUND_IMG_URL = "USER_INFO_BACKROUND_IMG_URL";
    public static final String USER_INFO_HEAD_IMAGE_URL = "USER_INFO_HEAD_IMAGE_URL";
    public static final String USER_INFO_PUSH_MESSAGE = "USER_INFO_PUSH_MESSAGE";
    public static final String USER_INFO_PUSH_DYNAMICS = "USER_INFO_PUSH_DYNAMICS";
    public static final String USER_INFO_PUSH_COUNT = "USER_INFO_PUSH_COUNT";
    /**
     * Only the presence of this key is checked to decide whether a user is logged in.
     */
    public static final String USER_INFO_ISLOGIN = "USER_INFO_ISLOGIN";
    public static final String USER_INFO_XIAOMI_TOKEN = "USER_INFO_XIAOMI_TOKEN";
    /**
     * Read as the login's national code; when it is absent the login request sends "86".
     */
    public static final String USER_INFO_PHONE_CODE = "USER_INFO_PHONE_CODE";

    public static final String ZHIMA_DIALOG = "ZHIMA_DIALOG";
    public static final String ZHIMA_ISSHOW = "ZHIMA_ISSHOW";

    /**
     * 预定会议信息
     */
    public static final String MEETING_ROOM_INFO = "MEETING_ROOM_INFO";
    public static final String MEETING_ROOM_WORKSTAGE_ID = "ID";
    public static final String MEETING_ROOM_WORKSTAGE_NAME = "NAME";
    public static final String MEETING_ROOM_CITY = "MEETING_ROOM_CITY";
    @Deprecated
    public static final String MEETING_ROOM_PEOPLE = "meet_room_people";

    /**
     * 租赁站点选择
     */
    public static final String RENT_STATION_CITY = "RENT_STATION_CITY";
    public static final String RENT_STATION_CITY_CODE = "RENT_STATION_CITY_CODE";

    /**
     * 第一次安装应用所显示的引导页文件名和字段名
     */
    public static final String GUIDE_VERSION = "GUIDE_VERSION";

    /**
     * 环境变量
     */
    public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";

    public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";
    public static final String LOG_SHOW = "LOG_SHOW";

    public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";
    public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";
    public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";
    public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";
    public static final String ENVIRONMENT_LOGS_TIME = "ENVIRONMENT_LOGS_TIME";
    public static final String ENVIRONMENT_LOGS_VALUE = "ENVIRONMENT_LOGS_VALUE";


}
