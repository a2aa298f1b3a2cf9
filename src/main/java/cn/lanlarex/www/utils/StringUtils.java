package cn.lanlarex.www.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * String array lookups and reading text assets.
 */
public class StringUtils {

    private StringUtils() {
    }

    /** True when array (may be null) holds an element equal to value. */
    public static boolean inArrays(String[] array, String value) {
        return arraysIndexOf(array, value) >= 0;
    }

    /** Index of the first element equal to value, or -1 (also for a null array). */
    public static int arraysIndexOf(String[] array, String value) {
        if (array == null) return -1;
        for (int i = 0; i < array.length; i++) {
            // Null-aware equality means a null value matches a null element.
            if (array[i] == null ? value == null : array[i].equals(value)) return i;
        }
        return -1;
    }

    /** The whole asset file as UTF-8 text, or null when it can't be read. */
    public static String readJsonFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after all bytes are read, so multi-byte characters split
            // across reads stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset also lands here, since FileNotFoundException is an IOException.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
