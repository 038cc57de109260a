/*
 * Per-row cache of the message TextView, stored as the row's tag by LiveChatMessageAdapter.
 */
package com.netease.vshow.android.laixiu.view;

import android.widget.TextView;

class ChatViewHolder {
    TextView textView;
    final LiveChatMessageAdapter adapter;

    ChatViewHolder(LiveChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
