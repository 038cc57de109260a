/*
 * Starts ChatGroupMessageService with the given action and a chat message attached under the
 * caller's extra name.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.service.ChatGroupMessageService;

public class ChatServiceStarter {
	/**
	 * Each call sends a separate start Intent carrying its own action and message.
	 */
	public static void startChatService(Context context,String action, String extraName, ChatMessage chatMessageObject) {
		Intent intent = new Intent(context,ChatGroupMessageService.class);
		intent.setAction(action);
		intent.putExtra(extraName,chatMessageObject);
		context.startService(intent);
	}
}
