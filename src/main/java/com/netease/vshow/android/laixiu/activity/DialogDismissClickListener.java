/*
 * Handles the confirm button of the dialog built by IntroClearClickListener. It closes the dialog,
 * then calls saveIntent on the MineEditIntroActivity held by that listener.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class DialogDismissClickListener implements android.view.View.OnClickListener {
    final IntroClearClickListener parent;
    final ConfirmDialog dialog;

    DialogDismissClickListener(IntroClearClickListener param,
                               ConfirmDialog pDialog) {
        this.parent = param;
        this.dialog = pDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        parent.activity.saveIntent();
    }
}
