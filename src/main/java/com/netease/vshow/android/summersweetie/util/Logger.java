/*
 * Logging facade in which every method has an empty body. Calls such as the error logging in
 * MessageHandler therefore have no effect.
 */
package com.netease.vshow.android.summersweetie.util;

public class Logger {

    public Logger() {
    }

    public static void logDebug(String s) {
    }

    public static void logTagged(String s, String s1) {
    }

    public static void logError(String s, Throwable throwable) {
    }

    public static void logException(Throwable throwable) {
    }

    public static void logVerbose(String s, String s1) {
    }

    public static void logWarning(String s, String s1) {
    }
}
