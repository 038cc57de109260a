package com.netease.vshow.android.adapter;

import android.view.View;

/**
 * Asks the adapter to check for updates again.
 */
class ChatRetryClickListener implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;

	ChatRetryClickListener(final ChatMessageAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.adapter.checkForUpdate();
	}
}
