/*
 * send shows a blank loading dialog before it posts main.htm through DeviceInfoRequest. It hands
 * this object to AccountDetailListener, which can reach the activity through it.
 */
package com.netease.epay.sdk.net;

import com.netease.epay.sdk.ui.activity.BaseActivity;

/**
 * 设备注册后取钱包首页数据（main.htm），由 AccountDetailListener 打开账户详情页
 */
public class AccountDetailRequest {

    final BaseActivity activity;

    public AccountDetailRequest(BaseActivity activity) {
        this.activity = activity;
    }

    public void send() {
        activity.showLoading("");
        DeviceInfoRequest request = new DeviceInfoRequest(false, true);
        request.startRequest("main.htm", new AccountDetailListener(this));
    }
}
