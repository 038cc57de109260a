/*
 * On click, opens a confirmation dialog for MineEditIntroActivity. Its confirm button goes to
 * DialogDismissClickListener (dismiss, then save) and its cancel button goes to
 * DialogExitClickListener (dismiss, then finish). Both receive this listener so they can reach the
 * activity.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class IntroClearClickListener implements android.view.View.OnClickListener {
    final MineEditIntroActivity activity;

    IntroClearClickListener(MineEditIntroActivity param) {
        this.activity = param;
    }

    public void onClick(View view) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessage(2131101412).setConfirmButton(2131101398, new DialogDismissClickListener(this, dialog)).setCancelButton(2131101337, new DialogExitClickListener(this, dialog)).show();
    }
}
