/*
 * Keeps logging call sites in place, but every method here has an empty body and discards its tag
 * and message.
 */
package com.netease.vshow.android.utils;

public class Logger {

	public static void logInfo(String message) {
	}

	public static void logInfoWithTag(String tag, String message) {
	}

	public static void logDebugWithTag(String tag, String message) {
	}

	public static void logWarn(String message) {
	}

	public static void logErrorWithTag(String tag, String message) {
	}

	public static void debug(String tag, String message) {
	}

}
