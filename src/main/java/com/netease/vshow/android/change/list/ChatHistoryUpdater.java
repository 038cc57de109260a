/*
 * Runnable that writes a parsed batch of history messages to the owning controller's messageDao.
 * ChatHistoryHandler builds it and submits it to TaskExecutor.
 */
package com.netease.vshow.android.change.list;

import java.util.List;

class ChatHistoryUpdater implements Runnable {
    private final List chats;

    ChatHistoryUpdater(ChatHistoryHandler chathistoryhandler, List list) {
        super();
        handler = chathistoryhandler;
        chats = list;
    }

    @Override
    public void run() {
        handler.owner.messageDao.saveMessages(chats);
    }

    final ChatHistoryHandler handler;

}
