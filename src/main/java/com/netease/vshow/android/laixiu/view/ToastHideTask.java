/*
 * Delayed hide step for CustomToast that sends message 0 so ToastHandler removes the view.
 */
package com.netease.vshow.android.laixiu.view;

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
