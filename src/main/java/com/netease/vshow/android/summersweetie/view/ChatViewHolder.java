/*
 * Caches a row's TextView so recycled rows skip findViewById; ChatMessageAdapter creates one for
 * each newly inflated row.
 */
package com.netease.vshow.android.summersweetie.view;

import android.widget.TextView;

class ChatViewHolder {
    TextView textView;
    final ChatMessageAdapter adapter;

    ChatViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
