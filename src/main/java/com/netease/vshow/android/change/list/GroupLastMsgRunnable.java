/*
 * Looks up the newest stored message of the current faction and saves its time as
 * group_msg_last_time. It then posts ClearGroupLastMsgRunnable to the main thread to clear the
 * faction row's preview.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.utils.SharedPrefs;

class GroupLastMsgRunnable implements Runnable {
    final GroupLastMsgListener listener;

    GroupLastMsgRunnable(GroupLastMsgListener grouplastmsglistener) {
        super();
        listener = grouplastmsglistener;
    }

    @Override
    public void run() {
        ChatInfoEntity chat = listener.owner.messageDao.findLatestByConversation(LocalUserInfo.getUserId(),
                LocalUserInfo.getFactionId());
        // With no stored message the saved time is left as it was, but the preview is still
        // cleared below.
        if (chat != null) {
            SharedPrefs.getInstance(listener.owner.context).putLong("group_msg_last_time",
                    chat.getMsgTime());
        }

        // FactionInfoHandler compares against this saved time when no local faction message
        // exists.
        TaskExecutor.postToMainThread(new ClearGroupLastMsgRunnable(this));
    }
}
