/*
 * Handles the confirm button of the leave dialog, using the handler's activity to reach the player
 * and the room.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final ActivityEventHandler handler;
    final ConfirmDialog confirm;

    /**
     * Playback resumes and the room is refreshed (reconnected), then the dialog closes.
     */
    public void onClick(View v) {
        handler.activity.getPlayerComponent().startPlayingVideo();
        handler.activity.refreshRoom();
        confirm.dismiss();
    }

    /**
     * Keeps the dialog so the click can dismiss the exact instance that was shown.
     */
    ConfirmClickListener(ActivityEventHandler handler, ConfirmDialog confirm) {
        this.handler = handler;
        this.confirm = confirm;
    }
}
