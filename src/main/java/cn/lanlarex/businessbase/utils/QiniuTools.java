package cn.lanlarex.businessbase.utils;

import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.req.UploadReq;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Uploads local images one after another: first an upload token from the backend's getImgToken,
 * then each file as a form upload to "upload" under the backend base URL. On success the stored
 * keys come back joined by commas, in the order of the paths.
 */
public class QiniuTools {

    public interface QiniuCallback {
        void onQiniuSuccess(String keys);

        void onQiniuFail();
    }

    private final BaseActivity mActivity;
    private final QiniuCallback mCallback;
    private volatile boolean mCancelled;

    public QiniuTools(BaseActivity activity, QiniuCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    public void upload(String path) {
        upload(Collections.singletonList(path));
    }

    public void upload(final List<String> paths) {
        // Reset here so a tool that was cancelled can start a new upload; a cancel during the
        // token request still suppresses both callbacks.
        mCancelled = false;
        if (paths == null || paths.isEmpty()) {
            // An empty or null list succeeds at once with "" and fetches no token.
            mCallback.onQiniuSuccess("");
            return;
        }
        // Copied so a later change to the caller's list cannot shift the indexes used below.
        final List<String> files = new ArrayList<>(paths);
        mActivity.http(UploadReq.getInstance().upload(), String.class, false,
                new INewHttpResponse<String>() {
                    @Override
                    public void onResponse(String token) {
                        if (!mCancelled) {
                            uploadNext(createManager(), token, files, new ArrayList<String>());
                        }
                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        if (!mCancelled) {
                            mCallback.onQiniuFail();
                        }
                        return true;
                    }
                });
    }

    /**
     * Stops the running upload; no callback follows.
     */
    public void cancel() {
        mCancelled = true;
    }

    /**
     * The upload host is the backend base URL (a fixed zone whose one up domain is host, port and
     * path of that URL), so uploads go to "&lt;base&gt;upload" and never to a fixed host. Files are
     * always sent as one form post, never in chunks.
     */
    private UploadManager createManager() {
        String base = HttpConstant.UW_BASE_URL;
        boolean https = base.startsWith("https://");
        // The scheme is dropped and a trailing slash added, so the up domain is host, port and
        // path of the base URL followed by "upload".
        String domain = base.substring(base.indexOf("://") + 3);
        if (!domain.endsWith("/")) {
            domain += "/";
        }
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{domain + "upload"}))
                .useHttps(https)
                .putThreshhold(Integer.MAX_VALUE)
                .connectTimeout(10)
                .responseTimeout(60)
                .build();
        return new UploadManager(config);
    }

    private void uploadNext(final UploadManager manager, final String token, final List<String> files,
                            final List<String> keys) {
        if (mCancelled) {
            return;
        }
        // keys.size() is both the count of finished files and the index of the next one. Each
        // upload starts from the previous one's completion, so only one runs at a time and keys
        // keep the order of the paths.
        if (keys.size() == files.size()) {
            mCallback.onQiniuSuccess(TextUtils.join(",", keys));
            return;
        }
        String path = files.get(keys.size());
        // A file URI is turned into a plain filesystem path for File.
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        // The library polls this signal, so cancel() also aborts a transfer already running.
        UploadOptions options = new UploadOptions(null, null, false, null, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return mCancelled;
            }
        });
        // Every file gets a fresh random name ending in ".jpg", whatever its real type.
        manager.put(new File(path), UUID.randomUUID().toString() + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (mCancelled) {
                    return;
                }
                if (info == null || !info.isOK()) {
                    // The first failed file ends the whole batch; keys of files already uploaded
                    // are not reported.
                    mCallback.onQiniuFail();
                    return;
                }
                // The server may rename the object; its answer wins over the key asked for.
                String stored = response != null ? response.optString("key", key) : key;
                keys.add(stored);
                uploadNext(manager, token, files, keys);
            }
        }, options);
    }
}
