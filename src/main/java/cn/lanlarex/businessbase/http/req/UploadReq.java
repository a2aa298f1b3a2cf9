package cn.lanlarex.businessbase.http.req;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.lanlarex.businessbase.http.HttpConfig;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.net.URI;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Image upload in two steps: upload() asks the server for an upload token, then upload(file,
 * token, handler) puts the file to Qiniu under a new random ".jpg" key.
 */
public class UploadReq {
    /** Message what on success; obj is a Bundle with the key under "filename" and "imgUrl". */
    public static final int UPLOAD_SUCCESS = 526;
    /** Message what on failure. */
    public static final int UPLOAD_FAILED = 527;

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile UploadReq sInstance;
    private final UploadApi mApi;

    private UploadReq() {
        mApi = HttpRequestManager.getInstance().create(UploadApi.class);
    }

    public static UploadReq getInstance() {
        if (sInstance == null) {
            synchronized (UploadReq.class) {
                if (sInstance == null) {
                    sInstance = new UploadReq();
                }
            }
        }
        return sInstance;
    }

    /** The upload token (a String). */
    public Observable<String> upload() {
        return mApi.getImgToken(HttpParamsBuilder.defaultParams());
    }

    /**
     * Uploads file with token and reports to handler: UPLOAD_SUCCESS with the key, or
     * UPLOAD_FAILED.
     */
    public void upload(File file, String token, final Handler handler) {
        // A UUID key makes every upload a new object, so two uploads never overwrite each other.
        // The caller learns the key only from the message.
        createUploadManager().put(file, UUID.randomUUID().toString() + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // handler must not be null. The result reaches the caller through it, on its
                // Looper's thread.
                Message msg = handler.obtainMessage();
                if (info != null && info.isOK()) {
                    Bundle data = new Bundle();
                    data.putString("filename", key);
                    // Both entries hold the bare key. The image address is HttpConstant.imgUrl +
                    // key.
                    data.putString("imgUrl", key);
                    msg.what = UPLOAD_SUCCESS;
                    msg.obj = data;
                } else {
                    // A failure carries no obj, and the reason in info is not passed on.
                    msg.what = UPLOAD_FAILED;
                }
                handler.sendMessage(msg);
            }
        }, null);
    }

    /**
     * Qiniu's own upload hosts, or the stand-in server when the backend property is set (it
     * answers Qiniu's upload protocol).
     */
    private static UploadManager createUploadManager() {
        String backend = System.getProperty(HttpConfig.BACKEND_PROPERTY);
        if (TextUtils.isEmpty(backend)) return new UploadManager();
        String host = URI.create(backend).getAuthority();
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }

    interface UploadApi {
        @GET("getImgToken")
        Observable<String> getImgToken(@QueryMap Map<String, String> params);
    }
}
