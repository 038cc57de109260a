/*
 * Background task that reads the newest stored group message for the current user through the
 * owner's ChatMessageDao, then posts a ChatInfoUpdater to the main thread to write it into the
 * faction card.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.executor.TaskExecutor;

class LatestChatLoader implements Runnable {
	final ChatListController owner;
	LatestChatLoader(ChatListController owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		final ChatInfoEntity chatInfo = owner.messageDao.findLatestByUser(LocalUserInfo.getUserId());
		
        TaskExecutor.postToMainThread(new ChatInfoUpdater(this,chatInfo));
		
	}
}
