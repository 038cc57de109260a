/*
 * Shows group chat history in pages. loadData runs a GroupMessageLoadTask on a worker thread to
 * fetch up to 50 messages older than lastTime, and that task posts an append or an empty task back
 * to the main thread. Live messages arrive through an InsertMessageReceiver registered in the
 * constructor and are appended when their conversation id is "group". firstLoad makes the first
 * batch jump to the bottom, while later batches keep the reading position.
 */
package com.netease.vshow.android.change.list;

import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import com.netease.vshow.android.change.db.dao.ChatMessageDao;
import com.netease.vshow.android.change.db.provider.ReadStateStore;
import com.netease.vshow.android.change.entity.ChatInfoEntity;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.change.view.ChatSwipeRecyclerView;
import com.netease.vshow.android.executor.TaskExecutor;
import com.netease.vshow.android.receiver.InsertMessageReceiver;
import com.netease.vshow.android.receiver.MessageListener;
import com.netease.vshow.android.utils.Logger;

import java.util.LinkedList;

/*
 * 群组聊天 manager
 */
public class GroupChatManager extends ConversationListBase implements MessageListener {

	boolean firstLoad = true;
	ChatMessageDao dao;
	/**
	 * Static, so every instance shares the same history cursor. Each constructor resets it to now,
	 * so paging starts again from the newest messages.
	 */
	static long lastTime;


	public GroupChatManager(Context context, ChatSwipeRecyclerView list, String targetId, ChatMessageDao dao) {
		super(context, list, targetId);
		this.dao = dao;
		lastTime = System.currentTimeMillis();
		ReadStateStore.setFactionState(-1L, 0);
		registerReceiver();
	}

	@Override
	protected void loadData() {
		// autoLoad turns false after a fetch returns fewer than 50 messages or none. The gesture
		// then ends with a toast saying there is no more history.
		if (!autoLoad) {
			recyclerView.stopRefreshing();
			Toast.makeText(context, "无更多历史消息", Toast.LENGTH_SHORT).show();
		}
		LinkedList<ChatInfoEntity> list = new LinkedList<ChatInfoEntity>();
		// The empty list is filled on the executor thread and reaches the main-thread tasks
		// through the load task.
		TaskExecutor.execute(new GroupMessageLoadTask(this, list));
	}

	@Override
	public void onMessage(String convertId, ChatInfoEntity info) {
		Logger.logWarn("----------------》 聊天页面收到消息");
		// Only group broadcasts are shown here. The read state is reset again each time one is
		// displayed.
		if (StringUtils.isEqual(convertId, "group")) {
			ReadStateStore.setFactionState(-1L, 0);
			recyclerView.addMessage(info);
			recyclerView.scrollToBottom();
		}
	}
	
	/**
	 * Listens for the insert-message broadcast action, with this manager as the callback.
	 */
	public void registerReceiver() {
		receiver = new InsertMessageReceiver();
		receiver.setListener(this);
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.netease.vshow.androidINSERT_MESSAGE");
		context.registerReceiver(receiver, intent);
	}
}
