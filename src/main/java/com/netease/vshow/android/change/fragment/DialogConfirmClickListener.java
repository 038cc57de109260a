/*
 * Confirm button of HomeMineEditFragment's dialog: it saves the edited profile through the
 * fragment, then dismisses the dialog, where the cancel counterpart finishes the activity instead.
 */
package com.netease.vshow.android.change.fragment;

import android.app.Dialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {

    final HomeMineEditFragment fragment;
    final Dialog dialog;

    DialogConfirmClickListener(HomeMineEditFragment fragment, Dialog dialog) {
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.saveProfile();// 保存用户编辑内容
        dialog.dismiss();
    }
}
