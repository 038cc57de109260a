/*
 * Timer job that checks the chat list size off the main thread and asks the fragment's main-looper
 * handler to trim it once it exceeds 100 entries.
 */
package com.netease.vshow.android.fragment;

import java.util.TimerTask;

class ChatRefreshTask extends TimerTask {
    final LiveChatFragment fragment;

    ChatRefreshTask(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.messages.size() > 100) {
            // The trim itself happens in ChatHandler on the handler's looper, not on this timer
            // thread.
            this.fragment.uiHandler.sendEmptyMessage(3);
        }

    }
}
