/*
 * Cancel button of HomeMineEditFragment's dialog: it closes the host activity through the
 * fragment's finishActivity, then dismisses the dialog; saveProfile is not called here.
 */
package com.netease.vshow.android.change.fragment;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    final HomeMineEditFragment fragment;
    final Dialog dialog;

    DialogCancelClickListener(HomeMineEditFragment fragment, Dialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
        dialog.dismiss();
    }
}
