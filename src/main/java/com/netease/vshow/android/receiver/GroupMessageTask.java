/*
 * Saves one parsed group message through the receiver's groupListener, read at run time; if that
 * field is null, the message is dropped.
 */
package com.netease.vshow.android.receiver;

import com.netease.vshow.android.change.entity.ChatInfoEntity;

class GroupMessageTask implements Runnable {

	final ChatMessageReceiver receiver;

	final ChatInfoEntity entity;

	GroupMessageTask(ChatMessageReceiver receiver,
			ChatInfoEntity entity) {
		this.receiver = receiver;
		this.entity = entity;
	}

	@Override
	public void run() {
		if (receiver.groupListener != null) {
			receiver.groupListener.saveMessage(entity);
		}
	}
}
