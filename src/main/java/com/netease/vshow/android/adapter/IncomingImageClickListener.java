/*
 * Handles a tap on an incoming picture. It looks up the chat message at a fixed list position in
 * the adapter and starts ChatMessageImageActivity with that message under the extra "chatMessage".
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.ChatMessageImageActivity;
import com.netease.vshow.android.entity.ChatMessage;

/**
 * Opens another member's picture full screen in ChatMessageImageActivity.
 */
class IncomingImageClickListener implements View.OnClickListener {
	final GroupChatMessageAdapter adapter;
	final int position;

	IncomingImageClickListener(final GroupChatMessageAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The index was fixed when the listener was built, but the message is read at click time.
		// The list must therefore still hold an entry at that index.
		ChatMessage message = adapter.messages.get(position);
		Intent intent = new Intent(adapter.context, ChatMessageImageActivity.class);
		intent.putExtra("chatMessage", message);
		adapter.context.startActivity(intent);
	}
}
