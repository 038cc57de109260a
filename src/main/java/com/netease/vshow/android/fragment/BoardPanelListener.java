/*
 * Dialog listener for the live board: confirming opens the room activity's recharge entry, and
 * cancelling does nothing.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.dialog.DialogActionListener;

class BoardPanelListener implements DialogActionListener {
    final LiveBoardFragment fragment;

    BoardPanelListener(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void onConfirm() {
        fragment.roomActivity.showRechargeEntry();
    }

    @Override
    public void onCancel() {
    }
}
