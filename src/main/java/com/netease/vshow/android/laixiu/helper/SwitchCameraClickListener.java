/*
 * Switch-camera item of the popup: it sends command 1009, so the manager calls switchCamera on its
 * capture if one exists, then closes the popup.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;
import android.widget.PopupWindow;

class SwitchCameraClickListener implements View.OnClickListener {
    final LiveStreamManager manager;
    final PopupWindow popup;

    SwitchCameraClickListener(LiveStreamManager manager, PopupWindow popup) {
        this.manager = manager;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.manager.dispatchEvent(1009);
        this.popup.dismiss();
    }
}
