package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * The overlay shows while a recharge gift package is open (giftPackageStatus result 1); a tap
 * opens the recharge page.
 */
class OverlayClickListener implements View.OnClickListener {
    final MineActivity mineActivity;
    final SVipMineActivity sVipMineActivity;

    OverlayClickListener(MineActivity activity) {
        this.mineActivity = activity;
        this.sVipMineActivity = null;
    }

    OverlayClickListener(SVipMineActivity activity) {
        this.mineActivity = null;
        this.sVipMineActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mineActivity != null) {
            mineActivity.startActivity(new Intent(mineActivity, RechargeNewActivity.class));
        } else {
            sVipMineActivity.startActivity(new Intent(sVipMineActivity, RechargeNewActivity.class));
        }
    }
}
