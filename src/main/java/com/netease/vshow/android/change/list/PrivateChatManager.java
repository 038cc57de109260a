/*
 * Shows private chat history with one target in pages. loadData runs a PrivateMessageLoadTask on a
 * worker thread to fetch up to 50 messages older than lastTime, then an append or empty task
 * updates the list on the main thread. Live messages come from an InsertMessageReceiver registered
 * in the constructor. Unlike the group manager, the cursor belongs to each instance.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import com.netease.vshow.android.change.db.dao.PrivateMessageDao;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.change.view.ChatSwipeRecyclerView;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.receiver.InsertMessageReceiver;
import com.netease.vshow.android.receiver.MessageListener;

import java.util.LinkedList;

/*
 * 私聊 manager
 */
public class PrivateChatManager extends ConversationListBase implements MessageListener {

	boolean firstLoad = true;
	PrivateMessageDao dao;
	/**
	 * Per-instance history cursor, starting at construction time and moved back by each non-empty
	 * fetch.
	 */
	long lastTime;

	public PrivateChatManager(Context context, ChatSwipeRecyclerView list, String targetId, PrivateMessageDao dao) {
		super(context, list, targetId);
		this.dao = dao;
		lastTime = System.currentTimeMillis();
		registerReceiver();
	}
	
	@Override
	protected void loadData() {
		// autoLoad turns false after a short or empty batch, so the gesture ends with a toast
		// saying there is no more history.
		if (!autoLoad) {
			recyclerView.stopRefreshing();
			Toast.makeText(context, "无更多历史消息", Toast.LENGTH_SHORT).show();
		}
		LinkedList<ChatInfoEntity> list = new LinkedList<ChatInfoEntity>();
		TaskExecutor.execute(new PrivateMessageLoadTask(this, list));
	}

	@Override
	public void onMessage(String convertId, ChatInfoEntity info) {
		// Both the broadcast kind and the conversation id must match, so messages from other
		// private chats are ignored.
		if (StringUtils.isEqual(convertId, "private") && 
			StringUtils.isEqual(info.getConversationId(), targetId)) {
			// Sets this conversation's unread count to 0, since the message is shown right away.
			ReadStateStore.setPrivateCount(info.getConversationId(), 0);
			recyclerView.addMessage(info);
			recyclerView.scrollToBottom();
		}
	}
	
	public void registerReceiver() {
		receiver = new InsertMessageReceiver();
		receiver.setListener(this);
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.netease.vshow.androidINSERT_MESSAGE");
		context.registerReceiver(receiver, intent);
	}
}
