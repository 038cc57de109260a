/*
 * Reloads MineActivity's data through loadMineData when a broadcast with the RECHARGE_SUCCEEDED
 * action arrives. Any other action is ignored.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MineRechargeReceiver extends BroadcastReceiver {
    final MineActivity activity;

    MineRechargeReceiver(MineActivity param) {
        activity = param;
    }

    public void onReceive(Context context, Intent intent) {
        if ("com.netease.vshow.android.RECHARGE_SUCCEEDED".equals(intent.getAction()))
            activity.loadMineData();
    }
}
