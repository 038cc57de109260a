/*
 * Debug logging for the login SDK under one shared tag. The caller's tag is prefixed to each
 * message, and output is suppressed unless NEConfig.SDK_DEBUG is true.
 */
package com.netease.loginapi;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SDK log output; printed only while NEConfig.SDK_DEBUG is on.
 */
public class NELog {
    private static final String TAG = "NELogin";

    public static void d(String tag, String msg) {
        if (NEConfig.SDK_DEBUG) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (NEConfig.SDK_DEBUG) {
            Log.e(TAG, tag + ": " + msg);
        }
    }

    /**
     * Not gated by SDK_DEBUG: this always renders the full stack trace to a string.
     */
    public static String stackWriter(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
