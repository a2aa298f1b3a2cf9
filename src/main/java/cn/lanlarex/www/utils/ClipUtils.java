package cn.lanlarex.www.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard helper.
 */
public class ClipUtils {

    private ClipUtils() {
    }

    /** Puts text on the clipboard as plain text. */
    public static void copy(Context context, String text) {
        // getSystemService may return null, and then the copy is silently skipped.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
