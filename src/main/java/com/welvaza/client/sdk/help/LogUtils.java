/*
 * Thin wrappers over android.util.Log that join a value name and its value with a fixed separator
 * and print only while the shared isDebug switch is on.
 */
package com.welvaza.client.sdk.help;

import android.util.Log;

/**
 * @ClassName: LogUtils 
 * @Description: 调试日志打印
 */
public class LogUtils {

	/**
	 * Placed between name and value, so logD("Tag", "count", "3") writes "count <:> 3" under tag
	 * "Tag".
	 */
	private static final String INTERVAL = " <:> ";

	/**
	 * Public and mutable, so setting it false at runtime silences every method here; it starts out
	 * true.
	 */
	public static boolean isDebug = true;

	public static void logV(String TAG, String valueName, String value) {
		if (isDebug) {
			Log.v(TAG, valueName + INTERVAL + value);
		}
	}

	public static void logD(String TAG, String valueName, String value) {
		if (isDebug) {
			Log.d(TAG, valueName + INTERVAL + value);
		}
	}

	public static void logI(String TAG, String valueName, String value) {
		if (isDebug) {
			Log.i(TAG, valueName + INTERVAL + value);
		}
	}

	public static void logW(String TAG, String valueName, String value) {
		if (isDebug) {
			Log.w(TAG, valueName + INTERVAL + value);
		}
	}

	public static void logE(String TAG, String valueName, String value) {
		if (isDebug) {
			Log.e(TAG, valueName + INTERVAL + value);
		}
	}

}
