/*
 * Runnable posted by CustomToast.show after the duration; it sends message 0 so that ToastHandler
 * removes the view.
 */
package com.netease.vshow.android.summersweetie.view;

class ToastHideTask implements Runnable {
    final CustomToast toast;

    ToastHideTask(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.handler.sendEmptyMessage(0);
    }

}
