/*
 * Callback for the low-balance dialog of DynamicRewardDialogFragment: confirm opens the recharge
 * screen through the fragment's openRecharge, and cancel does nothing.
 */
package com.netease.vshow.android.change.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

class ConfirmDialogListener implements DialogActionListener {

    final DynamicRewardDialogFragment fragment;

    ConfirmDialogListener(DynamicRewardDialogFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onConfirm() {
        fragment.openRecharge();
    }

    @Override
    public void onCancel() {

    }
}
