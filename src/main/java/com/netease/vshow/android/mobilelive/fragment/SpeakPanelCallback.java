/*
 * Dialog action hook for the speak fragment. Cancelling opens the recharge page through the room
 * activity, and confirming does nothing.
 */
package com.netease.vshow.android.mobilelive.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

class SpeakPanelCallback implements DialogActionListener {
    final MLLiveSpeakFragment fragment;

    SpeakPanelCallback(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onCancel() {
        fragment.roomActivity.openRechargePage();
    }

    @Override
    public void onConfirm() {
    }
}
