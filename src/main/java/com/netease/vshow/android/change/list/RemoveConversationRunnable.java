/*
 * Main-thread step after local deletion. It removes the first chat row whose caption matches the
 * deleted conversation id and redraws the adapter. If no row matches, nothing changes and no
 * redraw happens.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ProfileCardEntity;
import com.netease.vshow.android.change.parser.StringUtils;

import java.util.Iterator;

class RemoveConversationRunnable implements Runnable {
    private final DeleteCleanupCallback cleanupTask;

    RemoveConversationRunnable(DeleteCleanupCallback deletecleanupcallback) {
        super();
        cleanupTask = deletecleanupcallback;
    }

    @Override
    public void run() {
        // The controller is reached through the cleanup task, the response handler, the delete
        // task and the listener in turn.
        Iterator iterator = cleanupTask.handler.deleteTask.listener.owner.chatItems.iterator();
        do {
            if (!iterator.hasNext())
                break;
            ProfileCardEntity profilecardentity = (ProfileCardEntity) iterator.next();
            if (StringUtils.isEqual(profilecardentity.getCaption(),
                    cleanupTask.handler.deleteTask.listener.conversationId)) {
                // The row is removed through the list, not the iterator, so the loop must stop
                // right after. Iterating further after such a removal makes standard lists throw
                // ConcurrentModificationException.
                cleanupTask.handler.deleteTask.listener.owner.chatItems
                        .remove(profilecardentity);
                cleanupTask.handler.deleteTask.listener.owner.adapter
                        .notifyDataSetChanged();
                break;
            }
        } while (true);
    }
}
