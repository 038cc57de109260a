/*
 * Receives the phone-login outcome; on a server rejection, errorType carries the status string.
 */
package com.netease.vshow.android.laixiu.helper;

/**
 * 手机登陆回调接口
 */
public abstract class LoginResultCallback {
    public abstract void onLoginResult(boolean success, String errorType, String errorMsg, Throwable throwable);
}
