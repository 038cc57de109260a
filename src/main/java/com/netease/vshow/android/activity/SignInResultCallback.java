/*
 * Callback for the final sign-in request. A failure logs its code and shows a signError toast, and
 * a success logs the body and hands it to parseSignResponse.
 */
package com.netease.vshow.android.activity;

import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.Logger;

class SignInResultCallback implements HttpCallback {
    final SignInActivity activity;

    SignInResultCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int errorCode) {
        Logger.logInfoWithTag("dev_two", errorCode + " error");
        String info = activity.getResources().getString(R.string.signError);
        Toast.makeText(activity, info, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onSuccess(String content) {
        Logger.logInfoWithTag("dev_two", "success" + content);
        activity.parseSignResponse(content);
    }
}
