/*
 * Offers logging entry points keyed by tag, class, message or throwable. Callers still build their
 * arguments, such as concatenated messages, before calling, even though nothing is written.
 */
package com.netease.vshow.android.laixiu.util;

/**
 * Logging entry points; every call is a no-op.
 */
public class Logger {
    
    public static void logDebugTagged(String tag, String msg) {
    }
    
    public static void logDebug(String msg) {
    }
    
    public static void logTagged(String tag, String msg) {
    }
    
    public static void logTrace(String msg) {
    }
    
    public static void logVerbose(Class<?> clazz, String tag, String message) {
    }
    
    public static void logInfo(Class<?> clazz, String tag, String message) {
    }
    
    public static void logNotice(String tag) {
    }
    
    public static void logDetail(String tag, String message) {
    }
    
    public static void logWarnWithTag(Class<?> clazz, String tag, Throwable throwable) {
    }
    
    public static void logErrorWithTag(Class<?> clazz, String tag, String message, Throwable throwable) {
    }
    
    public static void logErrorMessage(String message, Throwable throwable) {
    }

    public static void logMessage(String tag, String message) {
    }
    
    /**
     * Parse failures caught in EntityParser come here, so they leave no trace in any log.
     */
    public static void logThrowable(Throwable throwable) {
    }
}
