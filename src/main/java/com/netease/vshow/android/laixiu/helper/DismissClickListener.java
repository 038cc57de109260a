/*
 * Click listener that closes the TipDialog it was built with; the duration tip uses it as that
 * dialog's confirm action.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.TipDialog;

final class DismissClickListener implements View.OnClickListener {

    final TipDialog dialog;

    DismissClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
