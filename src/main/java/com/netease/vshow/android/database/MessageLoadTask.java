/*
 * Loads up to 20 stored messages for the group, queried with the current time. When any are found,
 * it recomputes which ones show a timestamp, installs them as the manager's list, and records the
 * newest and oldest send times. When none are found, it falls back to fetching from the server.
 * Both paths end with a refresh and scroll broadcast.
 */
package com.netease.vshow.android.database;

import com.netease.vshow.android.entity.ChatMessage;

import java.util.List;

class MessageLoadTask implements Runnable {
    final GroupMessageManager chatManager;

    MessageLoadTask(GroupMessageManager manager) {
        chatManager = manager;
    }

    @Override
    public void run() {
        List<ChatMessage> chatMessageList = chatManager.queryMessages(chatManager.groupId, System.currentTimeMillis(), 20);
        if (chatMessageList != null && chatMessageList.size() > 0) {
            chatManager.sendDownloadProgressBroadcast(true);
            chatManager.lastMessageTime = -1;
            for (ChatMessage message : chatMessageList) {
                // The same three-minute (180000 ms) rule used when parsing fetched messages.
                message.mIsShowTime = message.mMsgTimeStamp - chatManager.lastMessageTime > 3 * 60 * 1000;
                chatManager.lastMessageTime = message.mMsgTimeStamp;
            }
            chatMessageList.get(0).mIsShowTime = true;
            chatManager.messages = chatMessageList;

            long mTimeStamp = chatManager.messages.get(chatMessageList.size() - 1).mMsgTimeStamp;
            if (chatManager.lastMessageTime < mTimeStamp) {
                chatManager.lastMessageTime = mTimeStamp;
            }
            // The oldest time is taken from the first element, and the newest from the last.
            chatManager.oldestMessageTime = chatManager.messages.get(0).mMsgTimeStamp;
            chatManager.sendDownloadProgressBroadcast(false);
            chatManager. notifyMessageFlowReset();
        } else {
            // A null or empty result hands loading over to the server fetch instead.
            chatManager.fetchGroupMessages();
        }
        chatManager.sendRefreshBroadcast();
        chatManager.sendScrollToBottomOrTopBroadcast(true);
    }
}
