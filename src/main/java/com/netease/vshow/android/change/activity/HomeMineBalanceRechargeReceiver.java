/*
 * Calls openRechargePage on the balance screen when a recharge-succeeded broadcast arrives. All
 * other actions are ignored.
 */
package com.netease.vshow.android.change.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeMineBalanceRechargeReceiver extends BroadcastReceiver {
    final HomeMineBalanceActivity activity;

    HomeMineBalanceRechargeReceiver(HomeMineBalanceActivity homeMineBalanceActivity) {
        this.activity = homeMineBalanceActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The literal-first equals returns false for a null action.
        if ("com.netease.vshow.android.RECHARGE_SUCCEEDED".equals(intent.getAction())) {
            this.activity.openRechargePage();
        }
    }
}
