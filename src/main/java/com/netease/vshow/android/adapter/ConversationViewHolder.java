/*
 * Holds the child views of one conversation row. ConversationAdapter stores it as the row's tag,
 * so a reused row is rebound without looking the views up again.
 */
package com.netease.vshow.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.netease.vshow.android.view.CircleImageView;

/**
 * 会话列表页面的视图绑定类
 */

public class ConversationViewHolder {
    final ConversationAdapter adapter;
	CircleImageView avatar;
	TextView nameView;
	TextView contentView;
	TextView timeView;
	View badgeView;
	TextView countView;

    public ConversationViewHolder(ConversationAdapter conversationadapter) {

		adapter =  conversationadapter;
    }
}
