/*
 * Delayed task posted by ScrollCallback that scrolls the group chat list to its bottom through the
 * callback's activity.
 */
package com.netease.vshow.android.change.activity;

class ScrollToBottomRunnable implements Runnable {
    final ScrollCallback callback;

    ScrollToBottomRunnable(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.binding.chatList.scrollToBottom();
    }
}
