/*
 * Checks Android runtime permissions and either reports them to a callback at once or asks the
 * system to request them with request code 0. Each call stores its callback on the singleton,
 * where getPermissionResult can read it. On API 23 and above, the static grantResults is replaced
 * on every check with a fresh array, one entry per permission. Below API 23 the callback is called
 * at once without any check.
 */
package com.lanlarex.jbInterceptor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * description: 权限申请
 */

public class PermissionManager {

    private static PermissionManager instance;

    /**
     * PERMISSION_GRANTED is 0, so each new zero-filled array reads as all granted. Below API 23
     * the callback gets whatever array this holds, which starts as a single granted entry.
     */
    public static int[] grantResults = {PackageManager.PERMISSION_GRANTED};
    private PermissionResult permissionResult;

    public PermissionResult getPermissionResult() {
        return permissionResult;
    }

    public void setPermissionResult(PermissionResult permissionResult) {
        this.permissionResult = permissionResult;
    }

    /**
     * 单例
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Counts the permissions whose check returns 0. If all are granted, the callback runs at once
     * with code 0. Otherwise the whole list is requested, including permissions already granted.
     */
    public void applyPermission(Activity
                                        activity, String[] permissionStrs,
                                PermissionResult permissionResult) {
        instance.permissionResult = permissionResult;
        if (Build.VERSION.SDK_INT >= 23) {

            int permissionSize;
            // 统计已授予的权限数
            int grantedSize = 0;
            for (int i = 0, size = permissionStrs.length; i < size; i++) {
                permissionSize = checkPermission(permissionStrs, activity, i);
                if (permissionSize == 0) {
                    grantedSize++;
                }
            }
            grantResults = new int[permissionStrs.length];

            if (grantedSize != permissionStrs.length) {
                // 活动请求
                ActivityCompat.requestPermissions(activity, permissionStrs, 0);
            } else
                permissionResult.permissionResult(0, permissionStrs, grantResults);

        } else {
            permissionResult.permissionResult(0, permissionStrs, grantResults);
        }
    }

    /**
     * Returns the raw result, PERMISSION_GRANTED (0) or PERMISSION_DENIED.
     */
    private static int checkPermission(String[] permissionStrs, Activity
            activity, int i) {
        int permissionSize;
        // 检查指定权限的授予状态
        permissionSize = ContextCompat.checkSelfPermission(activity,
                permissionStrs[i]);
        return permissionSize;
    }

    public interface PermissionResult {
        void permissionResult(int code, @NonNull String[]
                permissions, @NonNull int[] grantResults);
    }

    /**
     * 权限申请，全部授予后回调 after
     */
    public static void applyPermissionResult(Activity
                                                     activity, String[] permissionStrs,
                                             final PermissionResultAftre after) {
        // after runs only when every entry is granted; an empty array also counts as success.
        PermissionResult permissionResult = new PermissionResult() {
            @Override
            public void permissionResult(int code, @NonNull String[]
                    permissions, @NonNull int[] grantResults) {
                boolean isSuccess = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isSuccess = false;
                        break;
                    }

                }
                if (isSuccess && after != null)
                    after.aftre();
            }
        };
        getInstance().permissionResult = permissionResult;
        // The loop stops at the first permission that is not granted, so the last value checked
        // decides whether to request. With an empty list the value stays -1, and
        // requestPermissions is still called.
        int permissionSize = -1;
        if (Build.VERSION.SDK_INT >= 23) {
            // 遇到未授予的权限即停止检查
            for (int i = 0, size = permissionStrs.length; i < size; i++) {
                permissionSize = checkPermission(permissionStrs, activity, i);
                if (permissionSize != PackageManager.PERMISSION_GRANTED)
                    break;
            }
            grantResults = new int[permissionStrs.length];

            if (permissionSize != PackageManager.PERMISSION_GRANTED) {
                // 活动请求
                ActivityCompat.requestPermissions(activity, permissionStrs, 0);
            } else
                permissionResult.permissionResult(0, permissionStrs, grantResults);

        } else {
            permissionResult.permissionResult(0, permissionStrs, grantResults);
        }
    }

    /**
     * Called with no arguments once every result is granted.
     */
    public interface PermissionResultAftre {
        public void aftre();
    }
}
