/*
 * Holds either a MineActivity or an SVipMineActivity, never both. When run, it calls that
 * activity's gift package status request.
 */
package com.netease.vshow.android.activity;

/**
 * Posted from the profile pages' onResume: asks whether a recharge gift package is open.
 */
class RefreshRunnable implements Runnable {
    final MineActivity mineActivity;
    final SVipMineActivity sVipMineActivity;

    RefreshRunnable(MineActivity activity) {
        this.mineActivity = activity;
        this.sVipMineActivity = null;
    }

    RefreshRunnable(SVipMineActivity activity) {
        this.mineActivity = null;
        this.sVipMineActivity = activity;
    }

    @Override
    public void run() {
        // A null mineActivity means the SVIP constructor was used.
        if (mineActivity != null) {
            mineActivity.requestGiftPackageStatus();
        } else {
            sVipMineActivity.fetchGiftPackageStatus();
        }
    }
}
