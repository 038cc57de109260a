/*
 * Makes SignInActivity fetch its sign status again whenever this receiver gets a broadcast.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the sign-in status once the user has logged in from the sign-in screen.
 */
class LoginSucceededReceiver extends BroadcastReceiver {
    final SignInActivity activity;

    LoginSucceededReceiver(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so every delivered broadcast triggers a fetch.
        activity.fetchSignStatus();
    }
}
