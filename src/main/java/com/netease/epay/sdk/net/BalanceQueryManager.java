/*
 * Entry point for a balance query. queryBalance first runs device registration, whose callback
 * sends the balance request, whose listener posts the result event.
 */
package com.netease.epay.sdk.net;

import android.app.Activity;

public class BalanceQueryManager {
    Activity activity;

    private DeviceResultCallback balanceTask = new BalanceQueryCallback(this);

    IOnResponseListener listener = new BalanceQueryListener(this);

    public BalanceQueryManager(Activity activity) {
        this.activity = activity;
    }

    public void queryBalance() {
        new DeviceRegisterRequest(activity, balanceTask).start();
    }

}
