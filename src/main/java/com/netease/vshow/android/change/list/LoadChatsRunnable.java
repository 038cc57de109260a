/*
 * Reads the current user's stored conversations from conversationDao. It posts them to the main
 * thread in a MergeChatsRunnable, which rebuilds the chat rows from them.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.executor.TaskExecutor;

import java.util.List;

class LoadChatsRunnable implements Runnable {

    @Override
    public void run() {
        List<ChatInfoEntity> chats = owner.conversationDao
                .findConversations(Long.parseLong(LoginInfo.getUserId()));
        TaskExecutor.postToMainThread(new MergeChatsRunnable(this, chats));
    }

    final ChatListController owner;

    LoadChatsRunnable(ChatListController chatlistcontroller) {
        super();
        owner = chatlistcontroller;
    }
}
