/*
 * Opens the wallet through HomeMineActivity.openWallet when a recharge-succeeded broadcast
 * arrives. Other actions are ignored.
 */
package com.netease.vshow.android.change.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeMineRechargeReceiver extends BroadcastReceiver {
    final HomeMineActivity activity;

    HomeMineRechargeReceiver(HomeMineActivity homeMineActivity) {
        this.activity = homeMineActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if ("com.netease.vshow.android.RECHARGE_SUCCEEDED".equals(intent.getAction())) {
            this.activity.openWallet();
        }
    }
}
