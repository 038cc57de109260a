/*
 * Keeps the activity that owns the overlay. Each tap uses it both as the intent's context and to
 * launch the recharge screen.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The overlay shows while a recharge gift package is open (giftPackageStatus result 1); a tap
 * opens the recharge page (MineActivity and SVipMineActivity alike).
 */
class OverlayClickListener implements View.OnClickListener {
    /**
     * Both the intent's Context and the object that starts the new screen.
     */
    final Activity activity;

    OverlayClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RechargeNewActivity.class));
    }
}
