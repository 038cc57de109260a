/*
 * Click handler for a ConfirmDialog button that closes the screen: it finishes the activity held
 * by the given LoveHelper and then dismisses the dialog itself.
 */
package com.netease.vshow.android.love.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {

    final LoveHelper callback;
    final ConfirmDialog dialog;

    DismissClickListener(LoveHelper callback, ConfirmDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        callback.activity.finish();
        dialog.dismiss();
    }
}
