/*
 * Forwards each handler message to the activity together with the current logout task id, and
 * skips the message once the activity is destroyed. It returns true, so the message counts as
 * handled either way.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Handler;
import android.os.Message;

class LogoutHandlerCallback implements Handler.Callback {
    final NELogoutAPIAbstractActivity activity;

    LogoutHandlerCallback(NELogoutAPIAbstractActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!this.activity.destroyed) {
            this.activity.handleLogoutMessage(msg, this.activity.logoutTaskId);
        }
        return true;
    }
}
