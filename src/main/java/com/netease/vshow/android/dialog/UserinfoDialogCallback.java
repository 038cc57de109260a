/*
 * Handles the recharge prompt's buttons for the user card: confirming opens the room activity's
 * recharge entry through the owner, and cancelling does nothing.
 */
package com.netease.vshow.android.dialog;

class UserinfoDialogCallback implements DialogActionListener {
    final  LiveUserinfoDialogFragment owner;

    UserinfoDialogCallback(LiveUserinfoDialogFragment liveUserinfodialogfragment) {
        owner = liveUserinfodialogfragment;
    }

    @Override
    public void onConfirm() {
        owner.roomActivity.showRechargeEntry();
    }

    @Override
    public void onCancel() {
    }
}
