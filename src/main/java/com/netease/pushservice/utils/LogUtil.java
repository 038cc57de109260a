/*
 * Filters log calls against one static level before passing them to android.util.Log, and builds
 * every tag with a shared prefix.
 */
package com.netease.pushservice.utils;

import android.util.Log;

/**
 * Logging of the push service: every message goes to android.util.Log when its priority is at or above the set level.
 */
public class LogUtil {
	private static final String PREFIX = "pushservice_";
	/**
	 * Compared with Android's priority constants (DEBUG 3 < INFO 4 < ERROR 6). At the default INFO
	 * level, d calls are dropped while i and e pass; setLevel(Log.ERROR) also silences i.
	 */
	private static int level = Log.INFO;

	public static String makeLogTag(Class<?> cls) {
		return PREFIX + cls.getSimpleName();
	}

	public static void setLevel(int logLevel) {
		level = logLevel;
	}

	public static void d(String tag, String msg) {
		if (level <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (level <= Log.DEBUG) {
			Log.d(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (level <= Log.INFO) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg, tr);
		}
	}
}
