/*
 * Built with the handler whose activity is to be closed and the dialog that asked;
 * handler.activity is read at click time, so it closes whichever activity the handler holds at
 * that moment.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

/**
 * Chose to leave: finishes the activity, then dismisses the dialog.
 */
class LiveEndedCancelClickListener implements android.view.View.OnClickListener {

    public void onClick(View v) {
        handler.activity.finish();
        confirm.dismiss();
    }

    final ActivityEventHandler handler;
    final ConfirmDialog confirm;

    LiveEndedCancelClickListener(ActivityEventHandler handler, ConfirmDialog confirm) {
        this.handler = handler;
        this.confirm = confirm;
    }
}
