/*
 * Wraps the app's user-related Retrofit API behind a lazily created singleton. Most methods add
 * request fields to HttpParamsBuilder.defaultParams() and return the API's Observable without
 * subscribing, so callers pick the threads and handle the result. A few methods subscribe
 * themselves on the io scheduler and report back through an Android Handler. The two upload
 * methods send a file through a Qiniu UploadManager and answer with message code 526 on success or
 * 527 on failure. Login data lives in SharedPreferences through SPUtils under "USER_INFO":
 * saveUserVo writes it, getUserVo reads back its JSON copy, and clear and clearAll remove it.
 */
package com.brarevio.loginpersonal.ui.login.hminterface;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.lanlarex.businessbase.http.HttpConfig;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.user.beans.UserHometownVo;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.HttpRequestManager;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SPUtils;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserManager {
    /**
     * Needs to be volatile for the double-checked locking in getInstance, so that no thread can
     * see a reference to a half-built instance.
     */
    private static volatile UserManager instance;
    private String TAG = "UserManager";
    /**
     * Built when the instance is created, so HttpRequestManager's sRetrofit must be ready before
     * the first getInstance call.
     */
    private UserApi userApi = HttpRequestManager.getInstance().sRetrofit.create(UserApi.class);

    private UserManager() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Like the other Observable-returning methods, this sends nothing until the caller subscribes.
     */
    public Observable getNotice(Map<String, String> params) {
        return userApi.getNocice(params);
    }

    public Observable allRead(Map<String, String> params) {
        return userApi.allRead(params);
    }

    public Observable delNotice(Map<String, String> params) {
        return userApi.delNocice(params);
    }

    public Observable ucenter() {
        return userApi.ucenter(HttpParamsBuilder.defaultParams());
    }

    public Observable getOrderPlace(int orderId) {
        return userApi.getOrderPlace(orderId);
    }

    public Observable userData() {
        return userApi.userData(HttpParamsBuilder.defaultParams());
    }


    /**
     * The category goes out as the "type" field, on top of the default parameters.
     */
    public Observable ucenterTag(String tagCategory) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("type", tagCategory);
        return userApi.ucenterTag(map);
    }

    public Observable ucenterEdit(Map<String, String> map) {
        return userApi.ucenterEdit(map);
    }

    public Observable ucenterStart(Map<String, String> map) {
        return userApi.ucenterStart(map);
    }

    public Observable filterUser(Map<String, String> map) {
        return userApi.filterUser(map);
    }


    public Observable allEnterUsers(Map<String, String> map) {
        return userApi.allEnterUsers(map);
    }

    public Observable filterCondition() {
        return userApi.filterCondition(HttpParamsBuilder.defaultParams());
    }

    public Observable checkVersion() {
        return userApi.checkVersion(HttpParamsBuilder.defaultParams());
    }

    /**
     * Only asks the server for an image token through getImgToken. The file itself is sent by the
     * three-argument upload overload.
     */
    public Observable upload() {
        return userApi.getImgToken(HttpParamsBuilder.defaultParams());
    }

    /**
     * Upload manager keeping its resume records in recorder. Uploads go to Qiniu's own hosts, or to
     * the stand-in server when the backend property is set (it answers Qiniu's upload protocol).
     */
    public static UploadManager uploadManager(Recorder recorder) {
        // Starts from the SDK's default configuration, so only the recorder and any backend
        // override differ from the defaults.
        return uploadManager(new Configuration.Builder().recorder(recorder));
    }

    public static UploadManager uploadManager(Configuration.Builder config) {
        // The property is read on every call. When it is unset or empty, the zone and HTTPS
        // settings already in config are kept.
        String backend = System.getProperty(HttpConfig.BACKEND_PROPERTY);
        if (!TextUtils.isEmpty(backend)) {
            config.zone(new FixedZone(new String[]{URI.create(backend).getAuthority()})).useHttps(false);
        }
        return new UploadManager(config.build());
    }

    /**
     * Sends the file with the default configuration plus a resume recorder. The result reaches the
     * handler as a message, never as a return value.
     */
    public void uploadImage(final File file, final String token, final Handler handler) {
        String url2 = HttpConstant.UW_BASE_URL + "upload";

        // 获得上传参数
        HashMap<String, String> params = new HashMap<>();
        // The local file path is passed as a custom upload parameter, not as the file content.
        params.put("file", file.getPath());

        //上传的附加信息
        HashMap<String, String> header = new HashMap<>();
        header.put("source", "app");
        // Sets no mime type and no CRC check. The progress callback does nothing, and the
        // cancellation signal always answers false, so a started upload cannot be cancelled from
        // here.
        UploadOptions mUploadOptions = new UploadOptions(params, null, false, new
                UpProgressHandler() {

                    @Override
                    public void progress(String key, double percent) {
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        try {
            // Creates an empty temp file only to learn the temp folder; the file is left in place.
            // That folder then holds the recorder's resume records.
            File rootDir = File.createTempFile("urwrok", "upload");
            String root = rootDir.getParent();
            FileRecorder fileRecorder = new FileRecorder(root);
            UploadManager uploadManager = uploadManager(fileRecorder);
            // The storage key is a random UUID plus ".jpg", whatever the file's real type, so two
            // uploads never share a key.
            uploadManager.put(file, UUID.randomUUID().toString() + ".jpg", token, new
                    UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // complete runs for failures too, so a failure is reported as 527.
                            if (!info.isOK()) {
                                handler.sendEmptyMessage(527);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            // Both entries carry the same storage key, not a full URL, so a reader
                            // of "imgUrl" must build any address itself.
                            bundle.putString("filename", key);
                            bundle.putString("imgUrl", key);
                            Message msg = handler.obtainMessage();
                            msg.what = 526;
                            msg.obj = bundle;
                            handler.sendMessage(msg);
                        }
                    }, mUploadOptions);
        } catch (IOException e) {
            // If the temp file or recorder cannot be created, the error is only printed. The
            // handler gets no message, so a caller waiting on 526 or 527 waits for ever.
            e.printStackTrace();
        }

    }


    //文件上传
    private UploadOptions options;

    /**
     * Same flow as uploadImage, but with an explicit chunked-upload configuration, and it replies
     * through sendMessage.
     */
    public void upload(final File file, final String token, final Handler handler) {

        String url2 = HttpConstant.UW_BASE_URL + "upload";

        // 获得上传参数
        HashMap<String, String> params = new HashMap<>();
        params.put("file", file.getPath());


        //上传的附加信息
        HashMap<String, String> header = new HashMap<>();
        header.put("source", "app");
        options = new UploadOptions(params, null, false, new
                UpProgressHandler() {

                    @Override
                    public void progress(String key, double percent) {
                    }
                }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        });


        try {
            File rootDir = File.createTempFile("urwrok", "upload");
            String root = rootDir.getParent();
            FileRecorder fileRecorder = new FileRecorder(root);
            // Chunks are 512 KiB (524288 bytes), and chunking starts above 1 MiB. A 3 MiB file
            // goes up as 6 chunks, while a 900 KiB file goes up in one request. Timeouts are in
            // seconds.
            Configuration.Builder config = new Configuration.Builder()
                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                    .connectTimeout(10)           // 链接超时
                    .useHttps(true)               // 是否使用https上传域名
                    .responseTimeout(60)          // 服务器响应超时
                    .zone(FixedZone.zone1)        // 设置区域
                    .recorder(fileRecorder);
            // Goes through uploadManager(Builder), so a set backend property still overrides zone1
            // and useHttps(true).
            UploadManager uploadManager = uploadManager(config);
            uploadManager.put(file,
                    UUID.randomUUID().toString() + ".jpg",
                    token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info,
                                             JSONObject response) {
                            // Any result that is not OK, network or server side, is reported only
                            // as the bare code 527.
                            if (!info.isOK()) {
                                handler.sendEmptyMessage(527);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("filename", key);
                            bundle.putString("imgUrl", key);
                            sendMessage(bundle, handler, 526);
                        }
                    }, options);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the stored push registration id, read from the "USER_INFO_XIAOMI_TOKEN" file, to the
     * binding endpoint. If nothing is stored, an empty string is sent. All callbacks are empty, so
     * success and failure both go unseen.
     */
    public void SNSBinding(Context context) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("regid", (String) SPUtils.get(context, "USER_INFO_XIAOMI_TOKEN", "USER_INFO_XIAOMI_TOKEN", ""));

        userApi.binding(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String integerBaseResult) {
                    }
                });
    }

    /**
     * The id lives in a file that clear does not touch, so clearAll can still read it here before
     * wiping login data. The request is asynchronous and may finish after that wipe.
     */
    public void unSNSBinding(Context context) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("regid", (String) SPUtils.get(context, "USER_INFO_XIAOMI_TOKEN", "USER_INFO_XIAOMI_TOKEN", ""));
        userApi.unbinding(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String integerBaseResult) {
                    }
                });
    }

    /**
     * Requests a token and hands it to the handler as message 537. If the request fails, onError
     * does nothing and no message is sent.
     */
    public void getRongToken(final Handler handler) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        userApi.getToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String integerBaseResult) {


                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(integerBaseResult);
                            // optString returns "" when "token" is missing, so 537 is still sent
                            // in that case. Only malformed JSON stops the message.
                            String token = jsonObject.optString("token");
                            Message message = new Message();
                            message.what = 537;
                            message.obj = token;
                            handler.sendMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * Stores selected fields as separate keys, plus the whole object as JSON under "USER_INFO".
     * Any exception is swallowed, including a null userVo, and keys written before the failure
     * stay written.
     */
    public void saveUserVo(UserVo userVo, final Context context) {
        try {
            SPUtils.put(context, "USER_INFO", "USER_INFO_HEAD_IMAGE_URL", userVo
                    .getHeadImageUrl());
            SPUtils.put(context, "USER_INFO", "USER_INFO_REALNAME", userVo
                    .getRealname());
            SPUtils.put(context, "USER_INFO", "USER_INFO_COMPLETE", userVo
                    .getComplete());
            SPUtils.put(context, "USER_INFO", "USER_INFO_TOKEN", userVo.getToken());
            SPUtils.put(context, "USER_INFO", "USER_INFO_BACKROUND_IMG_URL", userVo
                    .getBackgroundImgUrl());
            SPUtils.put(context, "USER_INFO", "USER_INFO_UID", userVo.getId());
            SPUtils.put(context, "USER_INFO", "USER_INFO_ENTERTYPE", userVo
                    .getEnterType());
            SPUtils.put(context, "USER_INFO", "USER_INFO", new Gson().toJson(userVo));
        } catch (Exception e) {

        }
    }

    public UserVo getUserVo(final Context context) {
        UserVo result = null;
        try {
            // Only the JSON copy is read, so the separate field keys written by saveUserVo do not
            // affect the result.
            String json = (String) SPUtils.get(context, "USER_INFO", "USER_INFO", "");
            // Gives null when nothing was stored (Gson returns null for ""), and the catch gives
            // null on a parse error. Callers must check for null.
            result = GsonUtils.getGson().fromJson(json, UserVo.class);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Also removes "USER_INFO_ISLOGIN" and "USER_INFO_PUSH_COUNT", which saveUserVo never writes.
     * The whole "USER_BLUETOOTH" file is emptied as well.
     */
    public void clear(Context context) {
        SPUtils.remove(context, "USER_INFO", "USER_INFO_ISLOGIN");
        SPUtils.remove(context, "USER_INFO", "USER_INFO_REALNAME");
        SPUtils.remove(context, "USER_INFO", "USER_INFO_HEAD_IMAGE_URL");
        SPUtils.remove(context, "USER_INFO", "USER_INFO_BACKROUND_IMG_URL");
        SPUtils.remove(context, "USER_INFO", "USER_INFO_UID");
        SPUtils.remove(context, "USER_INFO", "USER_INFO_COMPLETE");
        SPUtils.remove(context, "USER_INFO", "USER_INFO_ENTERTYPE");
        SPUtils.remove(context, "USER_INFO", "USER_INFO_TOKEN");
        SPUtils.remove(context, "USER_INFO", "USER_INFO_PUSH_COUNT");
        SPUtils.remove(context, "USER_INFO", "USER_INFO");
        SPUtils.clear(context, "USER_BLUETOOTH");
    }

    public Observable uhome(String uid) {

        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("userId", uid);
        return userApi.uhome(map);
    }

    public Observable follow(String uid) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("beFollowedUserId", uid);
        return userApi.follow(map);
    }

    public Observable followedUsers(int nowPage) {

        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // The page number is sent as decimal text; for example, page 2 is sent as "2".
        map.put("currentPageNo", String.valueOf(nowPage));
        return userApi.followedUsers(map);
    }

    public Observable cancelFollow(String uid) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("cancelledUserId", uid);
        return userApi.cancelFollow(map);
    }

    public Observable validSelfTag(String tagId, String type) {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        // The first argument is sent as the tag's name, not as an id.
        map.put("tagName", tagId);
        map.put("tagType", type);
        return userApi.validSelfTag(map);
    }

    /**
     * @param userVo  用户信息
     * @param context 上下文内容
     * @return 参数表
     */
    public static Map<String, String> buildSchoolAndHometownParams(UserVo userVo, Context context) {

        // Flattens both lists into indexed form keys on top of the default parameters. For
        // example, two universities give keys "userUniversities[0].universityName" and
        // "userUniversities[1].universityName".
        Map<String, String> map = HttpParamsBuilder.defaultParams();


        //学校信息
        for (int i = 0; i < userVo.getUserUniversities().size(); i++) {
            UserUniversityVo userUniversityVo = userVo.getUserUniversities().get(i);
            // Each university row takes its userId from the stored login user, while hometown rows
            // use the id held in each hometown record.
            map.put("userUniversities[" + i + "].userId", String.valueOf(getInstance().getUserVo(context).getId()));
            map.put("userUniversities[" + i + "].universityCountryId", String.valueOf(userUniversityVo.getUniversityCountryId()));
            map.put("userUniversities[" + i + "].universityCountryName", userUniversityVo.getUniversityCountryName());
            map.put("userUniversities[" + i + "].universityCityId", String.valueOf(userUniversityVo.getUniversityCityId()));
            // Only the city name is skipped when null. The other name fields are put even when
            // null.
            if (userUniversityVo.getUniversityCityName() != null) {
                map.put("userUniversities[" + i + "].universityCityName",
                        userUniversityVo.getUniversityCityName());
            }
            map.put("userUniversities[" + i + "].universityId", String.valueOf(userUniversityVo.getUniversityId()));
            map.put("userUniversities[" + i + "].universityName",
                    userUniversityVo.getUniversityName());
            map.put("userUniversities[" + i + "].degreeId", String.valueOf(userUniversityVo.getDegreeId()));
            map.put("userUniversities[" + i + "].degreeName", userUniversityVo.getDegreeName());
        }
        //家乡信息
        for (int i = 0; i < userVo.getUserHometowns().size(); i++) {
            UserHometownVo userHometownVo = userVo.getUserHometowns().get(i);
            map.put("userHometowns[" + i + "].userId", String.valueOf(userHometownVo.getUserId()));
            map.put("userHometowns[" + i + "].countryId", String.valueOf(userHometownVo.getCountryId()));
            map.put("userHometowns[" + i + "].countryName", userHometownVo.getCountryName());
            map.put("userHometowns[" + i + "].provinceId", String.valueOf(userHometownVo.getProvinceId()));
            map.put("userHometowns[" + i + "].provinceName", userHometownVo.getProvinceName());
            map.put("userHometowns[" + i + "].cityId", String.valueOf(userHometownVo.getCityId()));
            map.put("userHometowns[" + i + "].cityName", userHometownVo.getCityName());
        }
        // Both edit flags are always "1", even when a list is empty.
        map.put("editHomeTown", "1");
        map.put("editUniversity", "1");
        return map;
    }

    public Observable couponBindedList(int nowPage, int status) {
        Map<String, String> maps = HttpParamsBuilder.defaultParams();
        maps.put("currentPageNo", String.valueOf(nowPage));
        // -1 leaves out the status filter. Any other value is sent as "couponStatus".
        if (status != -1) {
            maps.put("couponStatus", String.valueOf(status));
        }
        return userApi.couponBindedList(maps);
    }

    /**
     * 发送消息给handler
     *
     * @param what 发送的类型
     * @param obj  发送的内容
     */
    public void sendMessage(Object obj, Handler handler, int what) {
        // obtainMessage takes a pooled Message already aimed at this handler. The message is
        // handled on the handler's own thread.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }


    /**
     * Logs out locally. It first asks the server to unbind the push id, while that id is still
     * readable, then removes the stored user data. After that it drops WebView session cookies and
     * empties the "CookieFile" preferences.
     */
    public void clearAll(Context context) {
        UserManager.getInstance().unSNSBinding(context);
        UserManager.getInstance().clear(context);
        // Creating the CookieSyncManager is needed before its getInstance is used on the sync
        // branch below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removes only session cookies; persistent cookies stay in the CookieManager.
        cookieManager.removeSessionCookie();
        // On API 21 and later, flush writes the cookie changes to storage. Older versions rely on
        // CookieSyncManager.sync instead.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        SPUtils.clear(context, "CookieFile");
    }

}
