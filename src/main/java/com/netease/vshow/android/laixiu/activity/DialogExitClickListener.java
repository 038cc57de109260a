/*
 * Handles the cancel button of the dialog built by IntroClearClickListener. It closes the dialog
 * and then finishes the MineEditIntroActivity without calling saveIntent.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class DialogExitClickListener implements android.view.View.OnClickListener {
    final IntroClearClickListener parent;
    final ConfirmDialog dialog;

    DialogExitClickListener(IntroClearClickListener param, ConfirmDialog pDialog) {
        this.parent = param;
        this.dialog = pDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        parent.activity.finish();
    }
}
