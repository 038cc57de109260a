/*
 * Confirm-button handler of the restart dialog: it restarts the stream, refreshes the room in the
 * activity and closes the dialog, in that order.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class RestartClickListener implements View.OnClickListener {
    final LiveStreamManager manager;
    final ConfirmDialog dialog;

    RestartClickListener(LiveStreamManager manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The url passed is the value of AnchorCoverTips.getImagePath().
        this.manager.startLiveStream(AnchorCoverTips.getInstance().getImagePath());
        this.manager.activity.refreshRoom();
        this.dialog.dismiss();
    }
}
