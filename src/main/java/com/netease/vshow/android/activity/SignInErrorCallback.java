/*
 * HTTP callback for the sign-in status request. Failures are only logged with their error code,
 * and on success the body is logged and passed to parseSignStatus.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.Logger;

class SignInErrorCallback implements HttpCallback {
    final SignInActivity activity;

    SignInErrorCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        Logger.logInfoWithTag("dev_two", "errorCode " + errorCode);
    }

    @Override
    public void onSuccess(String content) {
        Logger.logInfoWithTag("dev_two", content);
        activity.parseSignStatus(content);
    }
}
