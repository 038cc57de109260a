/*
 * Click handler bound to one chat row. It keeps the row's message and adapter, and onClick only
 * checks whether the message text is non-empty.
 */
package com.netease.vshow.android.summersweetie.view;

import android.view.View;

import com.netease.vshow.android.summersweetie.model.LiveChatMessage;
import com.netease.vshow.android.utils.StringUtils;

class ChatItemClickListener implements View.OnClickListener {
    final LiveChatMessage message;
    final ChatMessageAdapter adapter;

    ChatItemClickListener(ChatMessageAdapter adapter, LiveChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(message.getText())) {

        }
    }

}
