/*
 * Removes a CustomToast's view from the window on message 0, on the thread whose Looper the
 * handler uses; other messages are ignored.
 */
package com.netease.vshow.android.laixiu.view;

import android.os.Handler;
import android.os.Message;

class ToastHandler extends Handler {
    final CustomToast toast;

    ToastHandler(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                toast.windowManager.removeView(toast.toastView);
                break;
        }
    }
}
