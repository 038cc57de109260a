/*
 * Click handler that dismisses the given tip dialog and then finishes the helper's activity,
 * closing the screen.
 */
package com.netease.vshow.android.love.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.TipDialog;

class DialogCloseClickListener implements View.OnClickListener {
    final LoveHelper helper;
    final TipDialog dialog;

    DialogCloseClickListener(LoveHelper helper, TipDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.helper.activity.finish();
    }
}
