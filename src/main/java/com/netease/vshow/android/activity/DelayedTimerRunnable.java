/*
 * Scrolls the activity's chat fragment to the bottom; FamilyMessageHandler posts it 200 ms after
 * showing the chat overlay.
 */
package com.netease.vshow.android.activity;

class DelayedTimerRunnable implements Runnable {
    final FamilyMessageHandler handler;

    DelayedTimerRunnable(FamilyMessageHandler handler2) {
        this.handler = handler2;
    }

    @Override
    public void run() {
        this.handler.activity.getChatFragment().scrollToBottom();
    }
}
