/*
 * Fetches up to 50 private messages older than the manager's lastTime on a worker thread for this
 * user and target. The batch then goes to the main thread as an append or an empty task.
 */
package com.netease.vshow.android.change.list;

import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.executor.TaskExecutor;

import java.util.LinkedList;

class PrivateMessageLoadTask implements Runnable {

	final PrivateChatManager manager;
	final LinkedList<ChatInfoEntity> list;

	PrivateMessageLoadTask(PrivateChatManager manager, LinkedList<ChatInfoEntity> list) {
		this.manager = manager;
		this.list = list;
	}

	@Override
	public void run() {
		// The user id is parsed as a long. A non-numeric id throws NumberFormatException on the
		// worker thread.
		list.addAll(manager.dao.findBefore(Long.parseLong(LoginInfo.getUserId()),
				manager.targetId, manager.lastTime, 50));
		if (!list.isEmpty()) {
			// Moves the cursor to the batch's last message time, so the next fetch continues from
			// there.
			manager.lastTime = list.get(list.size()-1).getMsgTime();
			TaskExecutor.postToMainThread(new PrivateMessageAppendTask(this));
		} else {
			TaskExecutor.postToMainThread(new PrivateMessageEmptyTask(this));
		}
	}
}
