/*
 * Runs after the server confirms a deletion. It removes the conversation from conversationDao for
 * the current user and drops its private unread count. It then posts RemoveConversationRunnable to
 * the main thread to take the row out of the visible list.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.executor.TaskExecutor;

class DeleteCleanupCallback implements Runnable {
    final DeleteResponseHandler handler;

    DeleteCleanupCallback(DeleteResponseHandler deleteresponsehandler) {
        super();
        handler = deleteresponsehandler;
    }

    @Override
    public void run() {
        handler.deleteTask.listener.owner.conversationDao.deleteConversation(LocalUserInfo
                .getUserId(), handler.deleteTask.listener.conversationId);
        ReadStateStore.removePrivateCount(handler.deleteTask.listener.conversationId);
        // The row removal is posted to the main thread because chatItems backs the adapter; only
        // the storage steps run here.
        TaskExecutor.postToMainThread(new RemoveConversationRunnable(this));
    }
}
