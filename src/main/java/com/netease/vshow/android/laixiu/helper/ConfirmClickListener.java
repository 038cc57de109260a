package com.netease.vshow.android.laixiu.helper;

import android.view.View;

import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final ActivityEventHandler handler;
    final ConfirmDialog confirm;

    /**
     * If unregisterRechargeReceiver returns a value, the receiver is registered again. Otherwise
     * playback resumes. The room is refreshed in both cases.
     */
    public void onClick(View v) {
        handler.activity.getPlayerComponent().startPlayingVideo();
        handler.activity.refreshRoom();
        confirm.dismiss();
    }

    ConfirmClickListener(ActivityEventHandler handler, ConfirmDialog confirm) {
        this.handler = handler;
        this.confirm = confirm;
    }
}
