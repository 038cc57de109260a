/*
 * Thin wrappers over android.util.Log under one tag. The flag is read on every call, so changing
 * SdkConfig.isLogEnable at runtime takes effect at once, but callers still build their message
 * strings while logging is off.
 */
package com.netease.epay.sdk.util;

import android.util.Log;

import com.netease.epay.sdk.core.SdkConfig;

/**
 * SDK 日志，SdkConfig.isLogEnable 为 false 时不输出
 */
public class LogUtil {

    private static final String TAG = "epaysdk";

    public static void d(String msg) {
        if (SdkConfig.isLogEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (SdkConfig.isLogEnable) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable e) {
        if (SdkConfig.isLogEnable) {
            Log.e(TAG, msg, e);
        }
    }
}
