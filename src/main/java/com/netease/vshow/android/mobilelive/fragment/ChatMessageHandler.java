/*
 * Runs on the looper it is given. On message code 3 it keeps only the host fragment's last 30 chat
 * messages, hands that list to the adapter, and jumps to the last row when autoScroll is on.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class ChatMessageHandler extends Handler {
    final MLLivePublicChatFragment fragment;

    ChatMessageHandler(MLLivePublicChatFragment hostFragment, Looper looper) {
        super(looper);
        fragment = hostFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 3) {
            // The sender only posts code 3 when there are more than 30 messages. For example, 45
            // entries keep indexes 15 to 44, which are copied into a new list.
            fragment.messages = new ArrayList<>(fragment.messages.subList(fragment.messages.size() - 30, fragment.messages.size()));
            fragment.adapter.setData(fragment.messages);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.autoScroll)
                fragment.listView.setSelection(fragment.listView.getCount() - 1); // 滚动到底部
        }
    }
}
