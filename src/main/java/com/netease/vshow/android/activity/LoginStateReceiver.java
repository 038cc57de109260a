/*
 * Forwards login and logout broadcasts, with their intent, to the ObservableActivity it was built
 * with.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the login and logout broadcasts to the ObservableActivity that registered it.
 */
class LoginStateReceiver extends BroadcastReceiver {
    final ObservableActivity activity;

    LoginStateReceiver(ObservableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so a broadcast with no action doesn't throw. It is
        // dropped, like any other unknown action.
        if ("com.netease.vshow.android.LOGIN_SUCCEEDED".equals(intent.getAction())) {
            activity.onLoginSucceeded(intent);
        } else if ("com.netease.vshow.android.LOGOUT_SUCCEEDED".equals(intent.getAction())) {
            activity.onLogoutSucceeded(intent);
        }
    }
}
