/*
 * Restarts loading on the SVIP screen through startLoading when a recharge-succeeded broadcast
 * arrives.
 */
package com.netease.vshow.android.change.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SVipRechargeReceiver extends BroadcastReceiver {
    final SVipHomeMineActivity activity;

    SVipRechargeReceiver(SVipHomeMineActivity sVipHomeMineActivity) {
        this.activity = sVipHomeMineActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The literal-first equals makes a null action fall through silently.
        if ("com.netease.vshow.android.RECHARGE_SUCCEEDED".equals(intent.getAction())) {
            this.activity.startLoading();
        }
    }
}
