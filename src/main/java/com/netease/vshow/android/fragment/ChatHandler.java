/*
 * Runs on the looper it is given and trims the chat fragment's message list to its newest 100
 * entries when it gets message 3. It then rebinds the adapter and, if auto-scroll is on, jumps to
 * the bottom of the list.
 */
package com.netease.vshow.android.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class ChatHandler extends Handler {
    final LiveChatFragment fragment;

    ChatHandler(LiveChatFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 3 comes from ChatRefreshTask, which sends it only after seeing more than 100
        // messages, so size() - 100 is positive here.
        if (msg.what == 3) {
            // copy the last 100 messages so the older ones are released
            this.fragment.messages = new ArrayList<>(this.fragment.messages.subList(this.fragment.messages.size() - 100, this.fragment.messages.size()));
            // The fragment now holds a new list object, so the adapter has to be given it again
            // before the refresh; otherwise the adapter would keep showing the old list.
            this.fragment.chatAdapter.setItems(this.fragment.messages);
            this.fragment.chatAdapter.notifyDataSetChanged();
            // autoScroll is kept up to date by ChatScrollListener, so the view only follows new
            // content when the user is already near the bottom.
            if (this.fragment.autoScroll) {
                this.fragment.chatListView.setSelection(this.fragment.chatListView.getCount() - 1);
            }
        }
    }
}
