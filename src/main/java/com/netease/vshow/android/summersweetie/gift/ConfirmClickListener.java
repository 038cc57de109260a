/*
 * Handles the positive button of the dialog built in showLeaveDialog. A click starts live playback
 * again through the activity's player component, re-enters the room, and then dismisses the dialog
 * that was passed in at construction.
 */
package com.netease.vshow.android.summersweetie.gift;

import android.view.View;

import com.netease.vshow.android.summersweetie.dialog.MessageDialog;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final MessageDialog dialog;
    final LiveActionController controller;

    ConfirmClickListener(LiveActionController controller, MessageDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (controller.activity.getVideoUrl() != null)
            controller.activity.getPlayerComponent().playCurrentLive();
        else
            controller.activity.getPlayerComponent().playCurrentLive();
        // This runs after playback has been requested. The player was released and the socket
        // closed before the dialog was shown.
        controller.activity.enterRoom();
        dialog.dismiss();
    }
}
