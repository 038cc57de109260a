/*
 * Handles the negative button of the dialog built in showLeaveDialog. A click finishes the
 * controller's activity first, then dismisses the dialog that was passed in at construction.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.view.View;

import com.netease.vshow.android.summersweetie.dialog.MessageDialog;

class CancelClickListener implements android.view.View.OnClickListener {
    final MessageDialog dialog;
    final LiveActionController controller;

    CancelClickListener(LiveActionController controller, MessageDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        controller.activity.finish();
        dialog.dismiss();
    }
}
