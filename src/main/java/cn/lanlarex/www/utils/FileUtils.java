package cn.lanlarex.www.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers for images.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The file path behind a file:// uri, or the media _data column of a content:// uri; null when
     * it can't be resolved.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // Calling equalsIgnoreCase on the constant means a uri with no scheme just fails both
        // checks and falls through to null.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the _data column is asked for; the finally block closes the cursor on every
                // path, including the early return below.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndex gives -1 when the provider didn't return the column, hence
                    // the index check.
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) return cursor.getString(index);
                }
            } catch (RuntimeException e) {
                // provider without a _data column
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return null;
    }

    /**
     * Writes the bitmap as JPEG to dir/fileName (the directory is created when missing) on a
     * background thread, then reports on the main thread.
     */
    public static void saveImage(Context context, final Bitmap bitmap, final String dir, final String fileName,
                                 final ImageSaveCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Compression and disk I/O run here, off the calling thread; the result is fixed
                // before anything is posted.
                final boolean ok = write(bitmap, new File(dir, fileName));
                ThreadManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback only skips the report; the file has already been written
                        // or has failed by now.
                        if (callBack == null) return;
                        if (ok) {
                            callBack.imageSaveSuccess();
                        } else {
                            callBack.imageSaveFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean write(Bitmap bitmap, File file) {
        if (bitmap == null) return false;
        File parent = file.getParentFile();
        // exists() is checked first because mkdirs() also returns false for a directory that is
        // already there.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90; the result of compress is the method's result, and an existing file of
            // that name is overwritten.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failing close is ignored, so the value already returned from compress
                    // stands.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
