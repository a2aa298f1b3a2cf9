/*
 * Measures and empties the internal cache directory, plus the external one when storage is
 * mounted. getFolderSize sums file lengths recursively, and deleteContents walks the same tree
 * depth first so that each folder is already empty when it is deleted.
 */
package com.brarevio.loginpersonal.ui.personal;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and, when mounted, external).
 */
public class CacheDataManager {

    /**
     * Total size of the cache folders in megabytes, for example "1.25M"; an empty cache is "0M".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        if (size == 0) {
            return "0M";
        }
        // Divides by 1024*1024 to two decimal places, rounding half up; for example 1310720 bytes
        // gives 1.25, and 1048576 gives 1.00, which shows as "1M" once the trailing zeros are
        // stripped.
        BigDecimal megabytes = new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);
        return megabytes.stripTrailingZeros().toPlainString() + "M";
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Deletes everything inside dir but keeps dir itself.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // Runs after the recursive call so that a directory is already empty when it is
            // deleted; a failed delete is not reported.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, and such a folder counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
