/*
 * Checks one conversation entry from the chat list against the newest locally stored message for
 * that conversation. It asks the controller to load the messages that came after the stored one.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.entity.LoginInfo;

class ChatInsertRunnable implements Runnable {
    private final ChatListFetchHandler loader;
    final ChatInfoEntity chat;

    ChatInsertRunnable(ChatListFetchHandler chatlistfetchhandler, ChatInfoEntity chatinfoentity) {
        super();
        loader = chatlistfetchhandler;
        chat = chatinfoentity;
    }

    @Override
    public void run() {
        ChatInfoEntity latestMsg = loader.owner.conversationDao
                .findLatest(LoginInfo.getUserId(), chat.getConversationId());
        // Loads when nothing is stored yet or when the entry is newer. For example, stored 1000
        // and entry 1500 loads from 1000, while stored 1500 and entry 1500 does nothing.
        if (latestMsg == null || latestMsg.getMsgTime() < chat.getMsgTime()) {
            // Zero is the start time passed on when no local message exists for the conversation.
            long timestamp = 0;
            if (latestMsg != null) {
                timestamp = latestMsg.getMsgTime();
            }
            loader.owner.loadMessages(chat.getConversationId(), timestamp);
        }
    }
}
