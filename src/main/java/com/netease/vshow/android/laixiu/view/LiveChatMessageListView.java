/*
 * Chat message list that keeps up to 200 messages in a LinkedList shared with its adapter and
 * decides whether to jump to the newest one. addChatMessage appends, refreshes the adapter and may
 * scroll, while the scroll listener keeps autoScroll in step with whether the user is at the
 * bottom.
 */
package com.netease.vshow.android.laixiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.entity.ChatInfoEntity;
import com.netease.vshow.android.utils.StringUtils;

import java.util.LinkedList;

/**
 * 聊天消息列表
 */
public class LiveChatMessageListView extends ListView implements AbsListView.OnScrollListener {

	final Context context;
	LinkedList<ChatInfoEntity> messages;

	/** 适配器 */
	private LiveChatMessageAdapter adapter;

	/** 是否要设置自动滚动 */
	private boolean autoScroll;

	public LiveChatMessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LiveChatMessageListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public LiveChatMessageListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		setOnScrollListener(this);
		if (messages == null) {
			messages = new LinkedList<ChatInfoEntity>();
		}
		if (adapter == null) {
			adapter = new LiveChatMessageAdapter(this, messages);
			autoScroll = true;
		}
		setAdapter(adapter);
	}

	/**
	 * 添加聊天消息
	 */
	private void addMessage(ChatInfoEntity msg) {
		// Drops the oldest message once 200 are held, so the list never grows past 200.
		if (messages.size() >= 200) {
			messages.pollFirst();
		}
		messages.add(msg);
	}

	public void addChatMessage(ChatInfoEntity message, String useId) {
		addMessage(message);
		adapter.notifyDataSetChanged();
		// Scrolls to the last row when the user was already at the bottom, or when useId matches
		// the logged-in user's id, so the user's own message shows even while scrolled up.
		if (autoScroll || (!StringUtils.isEmpty(useId) && useId.equals(LoginInfo.getUserId()))) {
			setSelection(this.getCount() - 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// autoScroll is true only if the last row is visible; with 50 rows, a last visible
			// position of 49 gives true and 40 gives false.
			autoScroll = ((this.getLastVisiblePosition() == this.getCount() - 1));
			break;
		}
	}
}
