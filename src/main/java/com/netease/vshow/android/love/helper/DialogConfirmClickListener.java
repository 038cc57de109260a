/*
 * Click handler for a confirm dialog that finishes the helper's activity first and then dismisses
 * the dialog, so confirming closes the whole screen.
 */
package com.netease.vshow.android.love.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class DialogConfirmClickListener implements View.OnClickListener {
    final LoveHelper helper;
    final ConfirmDialog dialog;

    DialogConfirmClickListener(LoveHelper helper, ConfirmDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.helper.activity.finish();
        this.dialog.dismiss();
    }
}
