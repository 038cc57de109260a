/*
 * Runnable that saves a parsed conversation list into the owner's conversationDao.
 * ChatListResponseHandler builds it and runs it on TaskExecutor, outside the network callback.
 */
package com.netease.vshow.android.change.list;

import java.util.List;

class ChatListUpdater implements Runnable {
    private final List chats;

    ChatListUpdater(ChatListResponseHandler chatlistresponsehandler, List list) {
        super();
        handler = chatlistresponsehandler;
        chats = list;
    }

    @Override
    public void run() {
        handler.owner.conversationDao.saveMessages(chats);
    }

    final ChatListResponseHandler handler;

}
