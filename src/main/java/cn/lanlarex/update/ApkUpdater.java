/*
 * Downloads and installs an app update. The APK address is downloadUrl + schema + channel +
 * ".apk", and the file is saved in the "download" cache folder by a MyDownloadClient that reports
 * through the handler below. The handler turns message codes into listener callbacks and records
 * the finished file path, which installApkFile() then uses. Installing asks for install permission
 * on newer systems, and doDown sends flagged Google devices to the market instead of downloading
 * over HTTP.
 */
package cn.lanlarex.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.lanlarex.update.http.HttpClientPool;

import java.io.File;

/**
 * @desc apk更新助手类，封装了版本更新逻辑
 * @see cn.lanlarex.update.ApkUpdateDialog
 */
public class ApkUpdater {

	private static final String DOWNLOAD_DIR = "download";

	private Context context = null;
	private String channel;
	private String downloadUrl;
	private String schema = "lanlarex_";
	/**
	 * Absolute path of the finished APK, null until message 26 is handled; installApkFile() with
	 * no argument passes this value.
	 */
	private String apkName = null;
	private HttpClientPool asyncHttpClient;
	/**
	 * Static, so one client is shared by every ApkUpdater in the process; each initDownloadClient
	 * replaces it, and interrupt and isLoading act on whichever client is current.
	 */
	private static MyDownloadClient downloadClient;
	private OnUpdateStatusChangeListener mListener;

	/**
	 * @param context 上下文
	 */
	public ApkUpdater(Context context) {
		this.context = context;
		asyncHttpClient = new HttpClientPool();
	}

	/**
	 * @param context     上下文
	 * @param channel     渠道名称
	 * @param schema      文件名前缀
	 * @param downloadUrl 下载地址
	 */
	public ApkUpdater(Context context, String channel, String schema,
					  String downloadUrl) {
		this.context = context;
		this.channel = channel;
		this.schema = schema;
		this.downloadUrl = downloadUrl;
		asyncHttpClient = new HttpClientPool();
	}

	/**
	 * @return 渠道名称
	 */
	public String getChannel() {
		return channel;
	}

	/**
	 * @param channel 渠道名称
	 */
	public ApkUpdater setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	/**
	 * @return apk远程下载地址
	 */
	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * @param downloadUrl apk远程下载地址
	 */
	public ApkUpdater setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
		return this;
	}

	/**
	 * @return 返回下载apk默认前缀
	 */
	public String getSchema() {
		return schema;
	}

	/**
	 * @param schema 文件名前缀
	 */
	public ApkUpdater setSchema(String schema) {
		this.schema = schema;
		return this;
	}

	public String getApkPath() {
		return apkName;
	}

	/**
	 * @param l 进度和状态回调
	 */
	public void setOnUpdateStatusChangeListener(
			OnUpdateStatusChangeListener l) {
		mListener = l;
	}

	/**
	 * 判断文件是否已经存在,先进行一步缓存判断
	 *
	 * @return true 表示存在
	 */
	public boolean isFileExist() {
		// Example: base "B/", schema "lanlarex_", channel "c1" gives "B/lanlarex_c1.apk"; a null
		// channel is concatenated as the text "null".
		String url = downloadUrl + schema + channel + ".apk";
		String fileName = FileTools.getFileNameFromUrl(url);

		File versionDir = FileTools.getCacheDir(context, DOWNLOAD_DIR);
		File file = new File(versionDir.getAbsolutePath(), fileName);
		if (file.exists()) {
			// A cached file is reported through message 26, just like a finished download, so
			// apkName is set and onUpdateSuccess fires later on the handler's thread, not before
			// this returns.
			Message msg = handler.obtainMessage();
			msg.what = 26;
			msg.obj = file;
			handler.sendMessage(msg);
			return true;
		}
		return false;
	}

	public void installApkFile() {
		installApkFile(apkName);
	}

	public void installApkFile(String uri) {
		// Below Android O this is always allowed; from O on, it depends on
		// canRequestPackageInstalls.
		if (allowInstall()) {
			installApkImmediatily(uri);
		} else {
			requestPermission();
		}
	}

	public boolean allowInstall() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
				context.getPackageManager().canRequestPackageInstalls();
	}

	public void requestPermission() {
		if (context instanceof Activity) {
			// From an Activity it asks at runtime with request code 34; from any other context it
			// falls back to the settings screen.
			ActivityCompat.requestPermissions((Activity) context,
					new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"},
					34);
		} else {
			openUnknownAppSource();
		}
	}

	public void openUnknownAppSource() {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// The package URI opens the unknown-sources setting for this app only; 35 is the
			// request code for the result.
			Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
			Uri packageUri = Uri.parse("package:" + context.getPackageName());
			intent.setData(packageUri);
			activity.startActivityForResult(intent, 35);
		} else {
			Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
			Uri packageUri = Uri.parse("package:" + context.getPackageName());
			intent.setData(packageUri);
			context.startActivity(intent);
		}
	}

	public void installApkImmediatily(String uri) {
		// From N on, a content URI is needed; getUriForFile requires a provider declared with
		// authority packageName + ".DownLoadFileProvider", and the read grant lets the installer
		// open it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(),
					context.getApplicationContext().getPackageName() + ".DownLoadFileProvider", new File(uri));
			intent.setData(contentUri);
			context.startActivity(intent);
		} else {
			// Older systems accept a plain file URI typed as an APK archive.
			Uri apkUri = Uri.fromFile(new File(uri));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	public void doDown() {
		// The market path needs both a Google device and the flag; the flag defaults to false, so
		// by default the HTTP download runs.
		if (isGoogleMobile() && isGoogleUseMarket()) {
			goToMarket(context, context.getPackageName());
		} else
			downloadFromHttp();
	}

	private boolean isGoogleUseMarket;

	public boolean isGoogleUseMarket() {
		return isGoogleUseMarket;
	}

	public void setGoogleUseMarket(boolean googleUseMarket) {
		isGoogleUseMarket = googleUseMarket;
	}


	public void downloadFromHttp() {
		String url = downloadUrl + schema + channel + ".apk";
		initDownloadClient();
		downloadClient.setInterrupt(false);
		asyncHttpClient.download(url, downloadClient);
		// Start is announced right after the download is queued; onUpdateStart arrives through the
		// handler, not synchronously.
		handler.sendEmptyMessage(29);
	}

	// 判断是否是google系列的设备
	private boolean isGoogleMobile() {

		// Example: brand "google" matches at once; otherwise a model such as "Pixel 7" becomes
		// "pixel 7" and matches "pixel".
		String deviceBrand = getDeviceBrand();
		if (deviceBrand != null) {
			deviceBrand = deviceBrand.toLowerCase();
			if (deviceBrand.contains("google")) {
				// 如品牌为谷歌,则是谷歌手机
				return true;
			}
		}

		String systemModel = getSystemModel();
		if (systemModel != null) {
			systemModel = systemModel.toLowerCase();
			if (systemModel.contains("pixel") || systemModel.contains("nexus")) {
				// 类型中包含pixel和nexus则是谷歌手机
				return true;
			}
		}

		return false;
	}

	public static void goToMarket(Context context, String packageName) {
		Uri uri = Uri.parse("market://details?id=" + packageName);
		// URI for Google Marketplace
		// e.g -> "market://details?id=<package_name>" ;
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 获取设备型号
	public static String getSystemModel() {
		return android.os.Build.MODEL;
	}

	// 获取设备品牌
	public static String getDeviceBrand() {
		return android.os.Build.BRAND;
	}

	public void interrupt() {
		// Does nothing when no download has been set up or the last one finished.
		if (downloadClient == null) return;
		downloadClient.setInterrupt(true);
	}

	// 26: 下载完成, 27: 进度更新, 28: 安装, 29: 开始下载, 30: 下载失败
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 27:
					if (mListener != null)
						mListener.onUpdateProgress(msg.arg1);
					break;

				case 26:
					// Dropping the shared client after success makes isLoading false and makes the
					// next getDownloadClient build a fresh one.
					downloadClient = null;
					File file = (File) msg.obj;
					apkName = file.getAbsolutePath();
					if (mListener != null)
						mListener.onUpdateSuccess();
					break;

				case 28:
					file = (File) msg.obj;
					// Code 28 installs right away using the file carried in the message.
					installApkFile(file.getAbsolutePath());
					break;

				case 29:
					if (mListener != null)
						mListener.onUpdateStart();

					break;
				case 30:
					if (mListener != null)
						mListener.onUpdateFailure();
					break;
				default:
					break;
			}
		}

	};

	private void initDownloadClient() {
		String url = downloadUrl + schema + channel + ".apk";
		String fileName = FileTools.getFileNameFromUrl(url);
		downloadClient = new MyDownloadClient(FileTools
				.getCacheDir(context, DOWNLOAD_DIR).getAbsolutePath(),
				fileName, handler);
	}

	/**
	 * 如果需要自己实现一个downloadclient可使用此方法获取
	 * 获取http下载时的下载客户端
	 */
	public DownloadClient getDownloadClient() {
		// An existing shared client is kept but rebound to this instance's handler, so progress
		// from a download started elsewhere now reaches this listener.
		if (downloadClient == null)
			initDownloadClient();
		else
			downloadClient.setHandler(handler);

		return downloadClient;
	}

	/**
	 * app版本更新，进度和状态回调
	 */
	public interface OnUpdateStatusChangeListener {
		public void onUpdateSuccess();

		public void onUpdateStart();

		public void onUpdateFailure();

		public void onUpdateProgress(int process);
	}

	/**
	 * Returns the default display's width in pixels, read through the application context.
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public boolean isLoading() {
		// False whenever no shared client exists, for example after a successful download has
		// cleared it.
		return downloadClient!=null&&downloadClient.isLoading();
	}
}
