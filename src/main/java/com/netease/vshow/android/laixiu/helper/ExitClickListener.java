/*
 * Cancel-button handler for the restart dialog: it calls the activity's registerRechargeReceiver
 * when the activity is still alive, then closes the dialog.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class ExitClickListener implements View.OnClickListener {
    final LiveStreamManager manager;
    final ConfirmDialog dialog;

    ExitClickListener(LiveStreamManager manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.manager.activity != null && !this.manager.activity.isFinishing()) {
            this.manager.activity.registerRechargeReceiver();
        }

        // The dialog is dismissed even when the activity is gone or finishing.
        this.dialog.dismiss();
    }
}
