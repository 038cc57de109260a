/*
 * Click listener that closes the settings screen's dialog on any tap and does nothing else.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class SettingDialogCancelListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    SettingDialogCancelListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
