/*
 * Saves one parsed private message through the receiver's privateListener, read at run time; if
 * that field is null, the message is dropped.
 */
package com.netease.vshow.android.receiver;

import com.netease.vshow.android.change.entity.ChatInfoEntity;

class PrivateMessageTask implements Runnable {

	final ChatMessageReceiver receiver;

	final ChatInfoEntity entity;

	PrivateMessageTask(ChatMessageReceiver receiver,
			ChatInfoEntity entity) {
		this.receiver = receiver;
		this.entity = entity;
	}

	@Override
	public void run() {
		if (receiver.privateListener != null) {
			receiver.privateListener.saveMessage(entity);
		}
	}

}
