/*
 * Runs when the error TipDialog from LiveStreamManager closes by any path, and calls the
 * activity's registerRechargeReceiver if the activity still exists and is not finishing.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.DialogInterface;

class LiveExitDismissListener implements DialogInterface.OnDismissListener {
    final LiveStreamManager manager;

    LiveExitDismissListener(LiveStreamManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.manager.activity != null && !this.manager.activity.isFinishing()) {
            this.manager.activity.registerRechargeReceiver();
        }

    }
}
