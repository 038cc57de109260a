/*
 * Fetches up to 50 group messages older than GroupChatManager.lastTime on a worker thread for the
 * logged-in user and the current faction. The result then goes to the main thread as an append or
 * an empty task.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.executor.TaskExecutor;

import java.util.LinkedList;

class GroupMessageLoadTask implements Runnable {

	final GroupChatManager manager;
	final LinkedList<ChatInfoEntity> list;

	GroupMessageLoadTask(GroupChatManager manager, LinkedList<ChatInfoEntity> list) {
		this.manager = manager;
		this.list = list;
	}

	@Override
	public void run() {
		list.addAll(manager.dao.findHistory(LoginInfo.getUserId(),
				LocalUserInfo.getFactionId(), GroupChatManager.lastTime, 50));
		if (!list.isEmpty()) {
			// Moves the shared cursor to the time of the batch's last message, so the next call
			// continues from there.
			GroupChatManager.lastTime = list.get(list.size()-1).getMsgTime();
			TaskExecutor.postToMainThread(new GroupMessageAppendTask(this));
		} else {
			// With no rows the cursor stays where it is, and the empty task ends auto-loading.
			TaskExecutor.postToMainThread(new GroupMessageEmptyTask(this));
		}
	}
}
