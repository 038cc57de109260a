/*
 * Click handler whose only action is to ask the owning GroupChatMessageAdapter to run
 * checkForUpdate.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

class ChatRetryClickListener implements View.OnClickListener {
	final GroupChatMessageAdapter adapter;

	ChatRetryClickListener(final GroupChatMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.adapter.checkForUpdate();
	}
}
