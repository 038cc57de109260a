/*
 * Starts ChatRecActivity from the adapter's context. ConversationAdapter attaches a new instance
 * to its fixed first row each time that row is built.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatRecActivity;

class ChatRecClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;

    ChatRecClickListener(ConversationAdapter conversationadapter) {

        adapter =  conversationadapter;
    }

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context, ChatRecActivity.class);
		adapter.context.startActivity(intent);

	}
}
