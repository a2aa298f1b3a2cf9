/*
 * Request and message codes for the user module, built on Constant.USER (0x0200) plus a small
 * offset, so codes stay in 0x0201–0x0221 and do not reach the next module base. The sole exception
 * is the literal 144. It also holds a default avatar address and display name.
 */
package com.brarevio.loginpersonal.ui.login.constant;

/**
 * desc   : 用户模块
 */
public class UserConstant extends Constant {
    public static final String user_default_head_url = "http://www.51zxw.net/bbs/UploadFile/2013-4/201341122335711220.jpg";
    public static final String user_default_head_name = "示例用户";

    /**
     * Offsets are added to USER, for example LOGIN_SUCCESS = 0x0200 + 5 = 0x0205 = 517.
     */
    public final static int SEND_SMS_VALID_CODE_SUCCESS=USER+1;
    public final static int SEND_SMS_VALID_CODE_FAILD=USER+2;
    public final static int REGISTER_OR_PSW_SUCCESS=USER +3;//设置密码
    public final static int REGISTER_OR_PSW_FAILD=USER+4;
    public final static int LOGIN_SUCCESS=USER+5;
    public final static int LOGIN_FAILD=USER +6;
    public static final int LOGIN_RESULT=USER+7;//登陆的请求跳转
    /**
     * Offsets 8 and 9 are skipped here, so the sequence jumps from 7 to 10.
     */
    public static final int USER_INFO_SUCCESS=USER +10;//登陆之后赋值
    public static final int USER_INFO_FAILD=USER+11;
    public static final int USER_OPEN_DOOR_SUCCESS=USER+12;
    public static final int USER_OPEN_DOOR_FAILD=USER+13;

    public static final int UPLOAD_SUCCESS=USER+14;//上传文件成功
    public static final int UPLOAD_FILED=USER+15;
    public static final int LOGIN_ISOLD_RESULT=USER+16;//登陆的返回跳转

    public static final int CHECK_VERSION_SUCCESS=USER+17;//检验版本
    public static final int CHECK_VERSION_FILED=USER+18;//检验版本
    public static final int USE_PERFECT=USER+19;//完善用户信息
    public static final int CAMERA_SUCCESS=USER+20;
    public static final int PHOTO_SUCCESS=USER+21;
    public static final int UPLOAD_HEADER=USER+22;//上传头像文件成功
    public static final int UPLOAD_BACKGROUD_IMG=USER+23;//上传背景图文件成功
    public static final int UPLOAD_CREATE_NEWS_IMAGE=USER+24;//上传融云添加图标  文件成功
    public static final int GET_RONG_TONKEN=USER+25;
    /**
     * A plain literal, not USER-based: 144 is 0x0090, below every module base, so it cannot equal
     * any USER+n code.
     */
    public static final int GO_CONVERSATION_RESULT_FISTT=144;//进入聊天会话界面第一次进入添加背景图片

    /**
     * The USER offsets resume at 26 after GET_RONG_TONKEN's 25.
     */
    public static final int UPDATE_APP_STATR_INSTALL_TEXT=USER+26;//升级app  文本
    public static final int UPDATE_APP_STATR_PROGRESS=USER+27;
    public static final int UPDATE_APP_STATR_INSTALL=USER+28;//升级app  直接安装
    public static final int UPDATE_APP_STATR_LOADING=USER+29;
    public static final int UPDATE_APP_STATR_DEFAULT=USER+30;
    public static final int USER_LOGOUT_RESULT=USER+31;

    /**
     * USER_RELOAD_TO_HOME and CHOOSE_COUNTRY_ACTIVITY both equal USER+32 = 0x0220 = 544, so a
     * handler receiving 544 matches either name and they cannot both be case labels in one switch.
     */
    public static final int USER_RELOAD_TO_HOME=USER+32;//重载个人主界面
    public static final int CHOOSE_COUNTRY_ACTIVITY=USER+32;//页面跳转
    public static final int UPLOAD_FACE_IMAGE=USER+33;//物业人脸识别相机
}
