/*
 * Abstract dialog styled with dialog_custom that owns one ApkUpdater, built from the given context
 * and channel name. Each public method passes straight through to that updater, so subclasses
 * supply only the UI and start a download through doDown().
 */
package cn.lanlarex.update;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

/**
 * apk更新，对话框需要外部依赖实现，封装了公用的逻辑
 * 
 * @see cn.lanlarex.update.ApkUpdater
 * @see cn.lanlarex.update.http.HttpClientPool
 * @see cn.lanlarex.update.DownloadClient
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public abstract class ApkUpdateDialog extends Dialog {

	private final Context mContext;
	private final ApkUpdater mApkUpdater;

	public ApkUpdateDialog(Context context, String channelName) {
		super(context, R.style.dialog_custom);

		mContext = context;
		// setChannel returns the same updater, so the chained call stores the configured instance.
		mApkUpdater = new ApkUpdater(mContext).setChannel(channelName);

	}

	public ApkUpdater getApkUpdater() {
		return mApkUpdater;
	}

	public void setSchema(String schema) {
		mApkUpdater.setSchema(schema);
	}

	public void setDownloadUrl(String url) {
		mApkUpdater.setDownloadUrl(url);
	}

	public void setOnUpdateStatusChangeListener(
			ApkUpdater.OnUpdateStatusChangeListener l) {
		mApkUpdater.setOnUpdateStatusChangeListener(l);
	}

	public boolean isFileExist() {
		return mApkUpdater.isFileExist();
	}

	public void installApkFile(String uri) {
		mApkUpdater.installApkFile(uri);
	}

	public void installApkFile() {
		mApkUpdater.installApkFile();
	}

	/**
	 * Protected, so only subclasses can start the download from their own UI.
	 */
	protected void doDown() {
		mApkUpdater.doDown();
	}

	/**
	 * @param handler 已不使用此参数，改为getDownloadClient()
	 */
	@Deprecated
	public DownloadClient getDownloadClient(Handler handler) {
		return getDownloadClient();
	}

	public DownloadClient getDownloadClient() {
		return mApkUpdater.getDownloadClient();
	}

	public boolean isLoading() {
		return mApkUpdater.isLoading();
	}

	public void interrupt() {
		mApkUpdater.interrupt();
	}

}
