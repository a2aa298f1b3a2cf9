/*
 * Singleton that creates a UserApi client once, exposes its member-info and image-token requests
 * as Observables, and uploads an image file with the Qiniu UploadManager. Callers are expected to
 * fetch a token with upload() first and pass it to upload(File, String, Handler). The upload
 * result comes back asynchronously as a Message posted to the caller's Handler. The options field
 * is shared state and is replaced on every upload call.
 */
package com.brarevio.orderbase.evaluate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.urhttp.HttpRequestManager;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;

public class UserManager {

    /**
     * volatile is what makes the double-checked locking in getInstance correct: another thread
     * cannot see a non-null reference to a half-built instance.
     */
    private static volatile UserManager instance = null;

    private UserApi userApi;

    private String TAG = "UserManager";

    private UploadOptions options;

    /**
     * 单例，返回一个实例
     *
     * @return
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first one to enter creates the instance.
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserManager() {
       // Runs once per process because the constructor is private and only reached from
       // getInstance.
       userApi = HttpRequestManager.getInstance().sRetrofit.create(UserApi.class);
    }


    /**
     * 获取个人会员
     *
     * @return
     */
    public Observable ucenter() {
        return userApi.ucenter(HttpParamsBuilder.defaultParams());
    }

    /**
     * 获取图片上传凭证
     *
     * @return
     */
    public Observable upload() {
        return userApi.getImgToken(HttpParamsBuilder.defaultParams());
    }

    public void upload(File imgFile, final String token, final Handler handler) {
        final String uploadUrl = HttpConstant.UW_BASE_URL + "upload";
        // 设置上传的路径
        HashMap<String, String> imgMap = new HashMap<>();
        // Sent as extra upload parameters keyed "file" and holding the local path.
        imgMap.put("file", imgFile.getPath());
        // The progress callback ignores updates and the cancellation signal always answers false,
        // so an upload started here cannot be cancelled.
        options = new UploadOptions(imgMap, null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {
            public boolean isCancelled() {
                return false;
            }
        });
        try {
            // The temp file is created only to find the system temp directory, which becomes the
            // FileRecorder directory for upload records.
            File file = File.createTempFile("urwrok", "upload");
            String tempDir = file.getParent();
            FileRecorder fileRecorder = new FileRecorder(tempDir);
            UploadManager uploadManager = new UploadManager(fileRecorder);
            // The remote key is a fresh random UUID plus ".jpg", so two uploads of the same file
            // get different names.
            uploadManager.put(imgFile, UUID.randomUUID().toString() + ".jpg", token,
                    new UpCompletionHandler() {
                        // Called with the key and ResponseInfo; the Bundle is built and sent
                        // without looking at info, so the handler gets message 0x20e in every
                        // case.
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            Bundle data = new Bundle();
                            data.putString("filename", key);
                            // The same key is stored under both "filename" and "imgUrl", so either
                            // lookup on the receiving side gives the same value.
                            data.putString("imgUrl", key);
                            sendMessage(data, handler, 0x20e);
                        }
                    }, options);
        } catch (IOException e) {
            // If the temp file cannot be created, no upload starts and the handler is never
            // messaged.
            e.printStackTrace();
        }
    }

    /**
     * obtainMessage takes a pooled Message bound to this handler, so delivery happens on the
     * handler's own thread, not the upload callback's thread.
     */
    public void sendMessage(Object obj, Handler handler, int what) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

}
