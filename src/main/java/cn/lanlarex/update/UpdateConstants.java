/*
 * Integer codes used as Handler message what values and as screen request or result codes.
 * MyDownloadClient posts PROGRESS, DEFAULT, INSTALL_TEXT and INSTALL as message codes.
 */
package cn.lanlarex.update;

public class UpdateConstants {

    /**
     * 继续安装应用
     */
    public static final int UPDATE_APP_STATR_INSTALL_TEXT = 0x1A;
    public static final int UPDATE_APP_STATR_PROGRESS = 0x1B;
    public static final int UPDATE_APP_STATR_INSTALL = 0x1C;
    public static final int UPDATE_APP_STATR_LOADING = 0x1D;
    public static final int UPDATE_APP_STATR_DEFAULT = 0x1E;

    /**
     * The codes from here on are not used as download messages in the code shown.
     */
    public static final int CHOOSE_COUNTRY_ACTIVITY = 0x20;
    /**
     * 用户注销返回信息code
     */
    public static final int USER_LOGOUT_RESULT = 0x1F;
    /**
     * 注销后，重载到首页
     */
    public static final int USER_RELOAD_TO_HOME = 0x20;
    /**
     * 上传头像
     */
    public static final int UPLOAD_FACE_IMAGE = 0x21;
    /**
     * 授予授权界面刷新界面值
     */
    public static final int UPDATE_APP_INSTALL_PERMISSION = 0x22;
    /**
     * 授予授权未知应用来源界面刷新界面值
     */
    public static final int UPDATE_APP_UNKNOWN_APP_SOURCES = 0x23;
}
