/*
 * Base activity that ties each screen's lifetime to the login library's handler list. When the
 * session expires and LoginInfo.getThirdLogin() ends with "0", it asks that library to log out.
 * The Handler is registered in onCreate; in onDestroy it is removed, emptied and nulled, and
 * destroyed is set so later code can tell the screen is gone. Subclasses must supply
 * handleLogoutMessage.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.util.Logger;

public abstract class NELogoutAPIAbstractActivity extends BaseFragmentActivity {

    private Context activityContext = null;

    int logoutTaskId = 0;
    boolean destroyed = false;
    Handler handler = new Handler(new LogoutHandlerCallback(this));

    private void requestLogout2() {
        // The id returned for the request is kept in logoutTaskId.
        logoutTaskId = NELoginAPIFactory.getInstance().requestLogout();
    }

    @Override
    public void onSessionExpired() {
        if (LoginInfo.getThirdLogin().endsWith(String.valueOf(0))) {
            requestLogout2();
        }

        // The base handling runs whether or not a logout was requested.
        super.onSessionExpired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NELoginAPIFactory.getInstance().registerHandler(handler);
        activityContext = this;
        Logger.logDebugTagged("NELogoutAPIAbstractActivity", "onCreate int task "
                + getTaskId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        NELoginAPIFactory.getInstance().removeHandler(handler);
        if (handler != null) {
            // Passing null drops every pending callback and message before the handler reference
            // is cleared.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        activityContext = null;
        System.gc();
        Logger.logDebugTagged("NELogoutAPIAbstractActivity", "onDestroy");
    }

    protected void clearLoginData() {
        NEConfig.clearLoginData();
    }

    /**
     * 退出登录，由子类实现，必须的
     */
    protected abstract void handleLogoutMessage(Message msg, int logoutResult);

}
