/*
 * Relays DownloadClient callbacks to a Handler as Messages whose what codes come from
 * UpdateConstants. The isLoading flag records whether a download is in progress. It is set on
 * progress and cleared on failure or success. Every callback calls handler.obtainMessage, so a
 * handler must be supplied before any callback fires, through the three-argument constructor or
 * setHandler. The one-argument constructor leaves it null.
 */
package cn.lanlarex.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class MyDownloadClient extends DownloadClient {

    private static final String TAG = "DownloadClient";

    private Handler handler;
    private boolean isLoading = false;

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public MyDownloadClient(String url) {
        super(url);
    }

    public MyDownloadClient(String url, String path, Handler handler) {
        super(url, path);
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onProgress(long totalSize, long currentSize, long speed) {
        super.onProgress(totalSize, currentSize, speed);
        isLoading = true;
        // This integer percent is only logged. The Message below carries its own value computed
        // from a float ratio.
        long percent = (currentSize * 100) / totalSize;
        Log.d(TAG, "progress currentSize " + currentSize + "kbps");
        Log.d(TAG, "progress speed " + speed + "kbps");
        Log.d(TAG, "progress downloadPercent" + percent + "kbps");
        Message msg = handler.obtainMessage();
        msg.what = UpdateConstants.UPDATE_APP_STATR_PROGRESS;
        float percentFlot = (float) currentSize / (float) totalSize;
        // For example, 512 of 2048 gives a ratio of 0.25, so arg1 is 25.
        msg.arg1 = (int) (percentFlot * 100);
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(Throwable arg0) {

        super.onFailure(arg0);
        isLoading = false;
        Message msg = handler.obtainMessage();
        // The DEFAULT code carries no arguments. Receivers learn only that the download stopped.
        msg.what = UpdateConstants.UPDATE_APP_STATR_DEFAULT;
        handler.sendMessage(msg);
        Log.d(TAG, "down fail");

        //下载失败删除文件
        del();

    }

    @Override
    public void onSuccess(byte[] bt) {
        super.onSuccess(bt);
        isLoading = false;
        setInterrupt(true);
        // Concatenating the array logs its reference rather than its length.
        Log.d(TAG, "down success :" + bt + " btye");
        Log.d(TAG, "down file :" + getFile().getAbsolutePath());
        Message msg1 = handler.obtainMessage();
        // Both messages carry the downloaded File and go through the same handler, so INSTALL_TEXT
        // is queued before INSTALL.
        msg1.what = UpdateConstants.UPDATE_APP_STATR_INSTALL_TEXT;
        msg1.obj = getFile();
        handler.sendMessage(msg1);

        Message msg2 = handler.obtainMessage();
        msg2.what = UpdateConstants.UPDATE_APP_STATR_INSTALL;
        msg2.obj = getFile();
        handler.sendMessage(msg2);

    }

    //下载失败删除文件
    private void del() {
        //如果文件存在，删除掉
        if (getFile().exists()) {
            // This removes the partly written file at getFile(), so it is not left in the cache.
            getFile().delete();
        }
    }
}
