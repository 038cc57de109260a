/*
 * Torch item of the popup: it reads the current torch state from the manager's capture, sends
 * command 1012 with the opposite value and then closes the popup.
 */
package com.netease.vshow.android.laixiu.helper;

import android.view.View;
import android.widget.PopupWindow;

class ToggleClickListener implements View.OnClickListener {
    final LiveStreamManager manager;
    final PopupWindow popup;

    ToggleClickListener(LiveStreamManager manager, PopupWindow popup) {
        this.manager = manager;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // A lit torch sends false and an unlit one sends true.
        if (FlashlightHelper.isTorchOn(manager.mediaCapture)) {
            this.manager.dispatchEvent(1012, new Object[]{false});
        } else {
            this.manager.dispatchEvent(1012, new Object[]{true});
        }

        this.popup.dismiss();
    }
}
