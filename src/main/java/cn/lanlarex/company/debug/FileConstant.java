/*
 * Holds the string names used with SPUtils for preference files and the keys inside them.
 * USER_INFO is the file name the login code reads and writes, and the USER_INFO_* constants are
 * keys within it. LoginTools stores the uid, completion flag, token, mobile and login flag under
 * these keys, and ActivityWorkerImp checks the login flag. The strings themselves are what
 * persists, so changing a value makes data saved under the old name unreachable.
 */
package cn.lanlarex.company.debug;

public class FileConstant {

    public static final String USER_INFO = "USER_INFO";

    /**
     * 用户是否已经登陆
     */
    public static final String USER_INFO_ISLOGIN = "USER_INFO_ISLOGIN";
    /**
     * 是否已完善个人信息
     */
    public static final String USER_INFO_COMPLETE = "USER_INFO_COMPLETE";
    /**
     * 小米推送的token
     */
    public static final String USER_INFO_XIAOMI_TOKEN = "USER_INFO_XIAOMI_TOKEN";
    /**
     * 个人昵称
     */
    public static final String USER_INFO_REALNAME = "USER_INFO_REALNAME";
    /**
     * Holds the int userId from LoginRespVo, not a string.
     */
    public static final String USER_INFO_UID = "USER_INFO_UID";
    /**
     * Filled with the username typed at login, which is also sent to the server as the mobile
     * field.
     */
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";
    public static final String USER_INFO_TOKEN = "USER_INFO_TOKEN";
    public static final String USER_INFO_PUSH_COUNT = "USER_INFO_PUSH_COUNT";
    public static final String USER_INFO_HEAD_IMAGE_URL = "USER_INFO_HEAD_IMAGE_URL";
    public static final String USER_INFO_ENTERTYPE = "USER_INFO_ENTERTYPE";
    public static final String USER_INFO_BACKROUND_IMG_URL = "USER_INFO_BACKROUND_IMG_URL";
    public static final String USER_INFO_PUSH_DYNAMICS = "USER_INFO_PUSH_DYNAMICS";
    public static final String USER_INFO_PUSH_MESSAGE = "USER_INFO_PUSH_MESSAGE";
    /**
     * Read by LoginTools as the nationalCode form field, with "86" used when nothing is stored.
     */
    public static final String USER_INFO_PHONE_CODE = "USER_INFO_PHONE_CODE";


    /**
     * 用户芝麻分 弹窗是否显示
     */
    public static final String ZHIMA_DIALOG = "ZHIMA_DIALOG";
    public static final String ZHIMA_ISSHOW = "ZHIMA_ISSHOW";


    /**
     * guide
     */
    public static final String GUIDE_VERSION = "GUIDE_VERSION";

    //会议室需要搜索的城市
    public static final String MEETING_ROOM_CITY = "MEETING_ROOM_CITY";
    public static final String RENT_STATION_CITY = "RENT_STATION_CITY";
    public static final String RENT_STATION_CITY_CODE = "RENT_STATION_CITY_CODE";
    /**
     * 会议室人数
     */
    @Deprecated
    public static final String MEETING_ROOM_PEOPLE = "meet_room_people";
    /**
     * 会议室 组织信息
     */
    public static final String MEETING_ROOM_INFO = "MEETING_ROOM_INFO";
    /**
     * These two values are the bare words NAME and ID, unlike the prefixed keys above, so they
     * must not share a preferences file with another entry using the same word.
     */
    public static final String MEETING_ROOM_WORKSTAGE_NAME = "NAME";
    public static final String MEETING_ROOM_WORKSTAGE_ID = "ID";

    public static final String COOKIE_FILENAME = "CookieFile";
    public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";
    public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";
    public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";
    public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";

    public static final String LOG_FILENAME = "LOG_FILENAME";
    public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";
    public static final String ENVIRONMENT_LOGS_VALUE = "ENVIRONMENT_LOGS_VALUE";
    public static final String ENVIRONMENT_LOGS_TIME = "ENVIRONMENT_LOGS_TIME";
    public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";
    public static final String LOG_SHOW = "LOG_SHOW";

    public static final String USER_BLUETOOTH = "USER_BLUETOOTH";
    public static final String USER_BLUETOOTH_LOG = "USER_BLUETOOTH_LOG";
    public static final String USER_BLUETOOTH_OPENED = "USER_BLUETOOTH_OPENED";
}
