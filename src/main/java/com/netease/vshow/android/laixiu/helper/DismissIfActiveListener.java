/*
 * Confirm-button handler for the error TipDialog shown by LiveStreamManager; it closes the dialog
 * only while the hosting activity still exists and is not finishing.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.TipDialog;

class DismissIfActiveListener implements View.OnClickListener {
    final LiveStreamManager manager;
    final TipDialog dialog;

    DismissIfActiveListener(LiveStreamManager manager, TipDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing also runs the dialog's LiveExitDismissListener, set alongside this listener.
        if (this.manager.activity != null && !this.manager.activity.isFinishing()) {
            this.dialog.dismiss();
        }

    }
}
