/*
 * Runnable that the dispatcher's pool runs to process one push message off the caller's thread. A
 * JSONException from handlePushMessage is printed and the message dropped.
 */
package com.netease.vshow.android.message;

import org.json.JSONException;
import org.json.JSONObject;

class PushMessageTask implements Runnable {
	
	final MessageDispatcher manager;
	final String chatId;
	final JSONObject message;
	
	PushMessageTask(MessageDispatcher manager, String chatId,
			JSONObject message) {
		this.manager = manager;
		this.chatId = chatId;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			manager.handlePushMessage(chatId, message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
