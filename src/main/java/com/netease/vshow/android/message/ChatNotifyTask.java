/*
 * Runnable holding the arguments of one chat notification: showNotification only stores them, and
 * run forwards the stored values to MessageDispatcher.showChatNotification.
 */
package com.netease.vshow.android.message;

/**
 * Shows the chat notification of the last message handed to it; the dispatcher posts it 300 ms later, so a
 * burst of messages ends in one notification.
 */
class ChatNotifyTask implements Runnable {

	final MessageDispatcher manager;
	private String groupId;
	private String groupName;
	private String anchorId;
	private int type;
	private String userNickName;
	private String content;

	ChatNotifyTask(MessageDispatcher manager) {
		this.manager = manager;
	}

	/**
	 * Each call overwrites all six fields, so after several calls before run executes, only the
	 * last message's values are shown.
	 */
	final void showNotification(String groupId, String groupName, String anchorId, int type, String userNickName, String content) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.anchorId = anchorId;
		this.type = type;
		this.userNickName = userNickName;
		this.content = content;
	}

	@Override
	public void run() {
		manager.showChatNotification(groupId, groupName, anchorId, type, userNickName, content);
	}
}
