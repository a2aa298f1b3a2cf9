/*
 * Decides whether an update prompt is needed and shows it. checkVersion compares the server's
 * versionId with the installed versionCode. If the server version is newer, it removes any stale
 * cached APK with the same derived file name, then creates an UpdateDialog and starts it. Call
 * withChannel before checkVersion, because the channel feeds both buildUrl and the dialog.
 * setSchema, isShowState and setGoogleUseMarket do nothing until checkVersion has created a
 * dialog.
 */
package cn.lanlarex.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public class Updater {
    private String channel;
    private UpdateDialog dialog;

    private final Context context;

    public Updater(Context context) {
        this.context = context;
    }

    /**
     * 设置渠道信息
     *
     * @param channel
     */
    public Updater withChannel(String channel) {
        // An empty or null channel becomes "UW360". buildUrl's no-channel form is therefore
        // reached only when withChannel was never called.
        this.channel = TextUtils.isEmpty(channel) ? "UW360" : channel;
        return this;
    }

    public void checkVersion(VersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        // An equal or older server version returns without creating a dialog.
        if (versionInfo.getVersionId() <= getVersionCode(context)) {
            return;
        }
        // The channel-specific URL is used only to derive the cache file name. The dialog receives
        // the raw update URL.
        String url = buildUrl(versionInfo.getUpdateUrl());
        final String fileName = FileTools.getFileNameFromUrl(url);

        //删除已下载的旧apk文件
        deleteApk(context, fileName);

        dialog = new UpdateDialog(context, channel, isCancel(versionInfo));
        dialog.doUpdate(versionInfo.getUpdateUrl(), versionInfo.getUpdateContext(), versionInfo.getVersionName());
    }

    public void setSchema(String schema) {
        if (dialog != null) {
            dialog.setSchema(schema);
        }
    }

    // updateStyle 为 1 时不可取消; an installed version below latestForceUpdateVer must update too
    private boolean isCancel(VersionInfo versionInfo) {
        // For example, with version 5 installed and latestForceUpdateVer 6, the result is false
        // and the dialog cannot be cancelled.
        return versionInfo.getUpdateStyle() != 1 && getVersionCode(context) >= versionInfo.getLatestForceUpdateVer();
    }

    private String buildUrl(String url) {
        // For example, a base URL ending in "/" with channel "UW360" gives a name ending in
        // "UCOMMUNE_UW360.apk".
        return TextUtils.isEmpty(channel) ? String.format("%sUCOMMUNE.apk", url) : String.format("%sUCOMMUNE_%s.apk", url, channel);
    }


    public void isShowState() {
        if (dialog != null) {
            dialog.isShowState();
        }
    }

    public UpdateDialog getDialog() {
        return dialog;
    }

    public void setGoogleUseMarket(boolean userMarket) {
        if (dialog != null) {
            dialog.getApkUpdater().setGoogleUseMarket(userMarket);
        }
    }


    /**
     * 删除版本不高于当前应用的apk文件
     */
    public void deleteApk(Context context, String fileName) {
        File apk = new File(FileTools.getCacheDir(context, "download").getAbsolutePath(), fileName);
        if (apk != null && apk.exists()) {
            PackageManager pkManager = context.getPackageManager();
            PackageInfo packageInfo = pkManager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_ACTIVITIES);
            //已经安装，则直接删除
            if (packageInfo != null && packageInfo.versionCode <= getVersionCode(context)) {
                apk.delete();
            }
        }
    }

    private int getVersionCode(Context ctx) {
        if (ctx != null) {
            try {
                return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // 0 is returned for a null context or a missing package, so any positive versionId then
        // counts as newer.
        return 0;
    }
}
