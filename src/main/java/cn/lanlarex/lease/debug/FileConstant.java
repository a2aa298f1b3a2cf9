/*
 * String constants that name preference files and the keys inside them. The "USER_INFO" group is
 * shared by several classes: LoginTools writes to it after login and reads the phone code from it,
 * and ActivityWorkerImp checks the login key in it. ActivityWorkerImp writes the same strings as
 * literals, so changing a value here would break that check.
 */
package cn.lanlarex.lease.debug;

public class FileConstant {

    //环境配置
    public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";
    /**
     * Keys of the environment group, placed under ENVIRONMENT_FILENAME.
     */
    public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";
    public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";
    public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";
    public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";
    public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";
    public static final String ENVIRONMENT_LOGS_VALUE = "ENVIRONMENT_LOGS_VALUE";
    public static final String ENVIRONMENT_LOGS_TIME = "ENVIRONMENT_LOGS_TIME";

    //日志配置
    public static final String LOG_SHOW = "LOG_SHOW";

    //用户信息
    public static final String USER_INFO = "USER_INFO";
    /**
     * Written as true by LoginTools after a successful login; ActivityWorkerImp.checkLogin only
     * checks that the key exists.
     */
    public static final String USER_INFO_ISLOGIN = "USER_INFO_ISLOGIN";
    /**
     * LoginTools stores the user id, completion flag, token and mobile number under these keys
     * from the login response.
     */
    public static final String USER_INFO_UID = "USER_INFO_UID";
    public static final String USER_INFO_TOKEN = "USER_INFO_TOKEN";
    public static final String USER_INFO_PUSH_DYNAMICS = "USER_INFO_PUSH_DYNAMICS";
    public static final String USER_INFO_PUSH_MESSAGE = "USER_INFO_PUSH_MESSAGE";
    public static final String USER_INFO_PUSH_COUNT = "USER_INFO_PUSH_COUNT";
    public static final String USER_INFO_COMPLETE = "USER_INFO_COMPLETE";
    public static final String USER_INFO_ENTERTYPE = "USER_INFO_ENTERTYPE";
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";
    public static final String USER_INFO_REALNAME = "USER_INFO_REALNAME";
    /**
     * Read by LoginTools as the national code sent with the login form, with "86" used when it is
     * absent.
     */
    public static final String USER_INFO_PHONE_CODE = "USER_INFO_PHONE_CODE";
    public static final String USER_INFO_XIAOMI_TOKEN = "USER_INFO_XIAOMI_TOKEN";
    public static final String USER_INFO_HEAD_IMAGE_URL = "USER_INFO_HEAD_IMAGE_URL";
    public static final String USER_INFO_BACKROUND_IMG_URL = "USER_INFO_BACKROUND_IMG_URL";


    public static final String LOG_FILENAME = "LOG_FILENAME";
    /**
     * Unlike the upper-case key names, this value is the mixed-case string "CookieFile".
     */
    public static final String COOKIE_FILENAME = "CookieFile";
    //guide
    public static final String GUIDE_VERSION = "GUIDE_VERSION";

    //zhima
    public static final String ZHIMA_DIALOG = "ZHIMA_DIALOG";
    public static final String ZHIMA_ISSHOW = "ZHIMA_ISSHOW";

    //蓝牙配置
    public static final String USER_BLUETOOTH = "USER_BLUETOOTH";
    public static final String USER_BLUETOOTH_LOG = "USER_BLUETOOTH_LOG";
    public static final String USER_BLUETOOTH_OPENED = "USER_BLUETOOTH_OPENED";

    //会议室引导
    public static final String MEETING_ROOM_INFO = "MEETING_ROOM_INFO";
    /**
     * These values are the bare strings "ID" and "NAME", without the group prefix the other keys
     * carry.
     */
    public static final String MEETING_ROOM_WORKSTAGE_ID = "ID";
    public static final String MEETING_ROOM_WORKSTAGE_NAME = "NAME";
    @Deprecated
    public static final String MEETING_ROOM_PEOPLE = "meet_room_people";
    //会议室所选城市
    public static final String MEETING_ROOM_CITY = "MEETING_ROOM_CITY";
    //城市转租所选城市
    public static final String RENT_STATION_CITY = "RENT_STATION_CITY";
    public static final String RENT_STATION_CITY_CODE = "RENT_STATION_CITY_CODE";

}
