/*
 * Queries shutdown_pwd_protect_status.htm. The constructor shows a loading indicator at once, and
 * the listener dismisses it when the reply arrives, so queryShutdownPwdProtectStatus should follow
 * construction.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.ui.activity.BaseActivity;

/**
 * 保护密码开关状态查询
 */
public class ShutdownPwdProtectRequest extends DeviceInfoRequest {

    private IOnResponseListener listener;

    public ShutdownPwdProtectRequest(BaseActivity activity) {
        super(false, false);
        activity.showLoading("");
        listener = new ShutdownPwdProtectListener(this, activity, activity);
    }

    public void queryShutdownPwdProtectStatus() {
        startRequest("shutdown_pwd_protect_status.htm", listener);
    }


}
