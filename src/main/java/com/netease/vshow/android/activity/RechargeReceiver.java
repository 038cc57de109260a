/*
 * Exactly one of the two activity fields is set, depending on the constructor used. onReceive
 * calls the card refresh of that one.
 */
package com.netease.vshow.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by the profile pages for RECHARGE_SUCCEEDED: fetches the user card again so the
 * balance shown is the new one.
 */
class RechargeReceiver extends BroadcastReceiver {
    final MineActivity mineActivity;
    final SVipMineActivity sVipMineActivity;

    RechargeReceiver(MineActivity activity) {
        this.mineActivity = activity;
        this.sVipMineActivity = null;
    }

    RechargeReceiver(SVipMineActivity activity) {
        this.mineActivity = null;
        this.sVipMineActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The other field is null by construction, so the else branch always has sVipMineActivity
        // set.
        if (mineActivity != null) {
            mineActivity.requestUserCard();
        } else {
            sVipMineActivity.fetchUserCard();
        }
    }
}
