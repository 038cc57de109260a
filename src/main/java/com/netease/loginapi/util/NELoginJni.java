/*
 * Declares native methods getConsts, getAESEncryptKey and isEmulator, and loads the nelogin
 * library when the class is first initialised.
 */
package com.netease.loginapi.util;

import android.content.Context;

public class NELoginJni {

    public static native String getConsts(int index);
    public static native String getAESEncryptKey();
    public static native boolean isEmulator(Context context);

    public static final int version = 1;

    static {
        NativeLoader.loadLibrary("nelogin");
    }
}
