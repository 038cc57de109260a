/*
 * Handles the confirm button of the error dialog built in showErrorDialog. A click dismisses that
 * dialog and then finishes the controller's activity.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.view.View;

import com.netease.vshow.android.summersweetie.dialog.TipDialog;

class ExitConfirmListener implements android.view.View.OnClickListener {
    final LiveActionController controller;
    final TipDialog dialog;

    ExitConfirmListener(LiveActionController controller1,
            TipDialog tipdialog) {
        controller = controller1;
        dialog = tipdialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish is called.
        dialog.dismiss();
        controller.activity.finish();
    }
}
