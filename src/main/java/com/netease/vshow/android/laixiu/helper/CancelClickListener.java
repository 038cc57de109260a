/*
 * Handles the cancel button of the exit confirmation dialog built by LiveStreamManager by closing
 * that dialog and doing nothing else.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class CancelClickListener implements View.OnClickListener {
    final LiveStreamManager manager;
    final ConfirmDialog dialog;

    CancelClickListener(LiveStreamManager manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Streaming and the activity are left untouched; only the dialog closes.
        this.dialog.dismiss();
    }
}
