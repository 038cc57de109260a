/*
 * A Runnable handed to the share launcher. It clears the window's sharing flag and then dismisses
 * the window.
 */
package com.netease.vshow.android.change.view;

class DismissShareWindowTask implements Runnable {
    final ShareRequestCallback request;

    DismissShareWindowTask(ShareRequestCallback shareRequestCallback) {
        request = shareRequestCallback;
    }

    @Override
    public void run() {
        request.owner.sharing = false;
        request.owner.dismiss();
    }
}
