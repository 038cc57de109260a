/*
 * Receives chat broadcasts, parses the JSON message text into a ChatInfoEntity and stores it
 * through a DAO. The flag extra chooses the path: group messages use parseChatMessage and
 * ChatMessageDao, and private ones use parseSessionMessage and PrivateMessageDao. Storage is
 * queued on TaskExecutor as a task that reads the DAO field from this receiver when it runs.
 */
package com.netease.vshow.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.vshow.android.change.db.dao.ChatMessageDao;
import com.netease.vshow.android.change.db.dao.PrivateMessageDao;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.ChangeJsonParser;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageReceiver extends BroadcastReceiver {

	protected ChatMessageDao groupListener;

	protected PrivateMessageDao privateListener;

	public void setGroupListener(ChatMessageDao listener) {
		this.groupListener = listener;
	}

	public void setPrivateListener(PrivateMessageDao listener) {
		this.privateListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// DAOs injected through the setters are kept; otherwise each is created from the broadcast
		// context on the first receive.
		if (groupListener == null) groupListener = new ChatMessageDao(context);
		if (privateListener == null) privateListener = new PrivateMessageDao(context);
		String flag = intent.getStringExtra("flag");
		String chattingMessage = intent.getStringExtra("chat_messgae");
		String chattingId = intent.getStringExtra("chat_id");
		// Flags other than group or private are ignored; on a JSON error the exception is logged
		// and nothing is saved.
		switch (flag) {
		case "group":
			try {
				final ChatInfoEntity entity = ChangeJsonParser
						.parseChatMessage(new JSONObject(chattingMessage));
				// The chat_id extra replaces whatever id the parser set.
				entity.setMsgId(chattingId);
				TaskExecutor.execute(new GroupMessageTask(this, entity));
			} catch (JSONException e) {
				Logger.logThrowable(e);
			}
			break;
		case "private":
			try {
				final ChatInfoEntity entity = ChangeJsonParser
						.parseSessionMessage(new JSONObject(chattingMessage));
				entity.setMsgId(chattingId);
				TaskExecutor.execute(new PrivateMessageTask(this, entity));
			} catch (JSONException e) {
				Logger.logThrowable(e);
			}
			break;
		}
	}
}
