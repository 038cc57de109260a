/*
 * Confirm-button handler of the exit dialog: it calls the activity's registerRechargeReceiver and
 * then closes the dialog.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class StopLiveClickListener implements View.OnClickListener {
    final LiveStreamManager manager;
    final ConfirmDialog dialog;

    StopLiveClickListener(LiveStreamManager manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.manager.activity.registerRechargeReceiver();
        this.dialog.dismiss();
    }
}
