/*
 * An ActionCallback that finishes the RoomMessageHandler's activity when triggered, skipping it
 * when the activity field is null.
 */
package com.netease.vshow.android.message;

import com.netease.vshow.android.utils.ActionCallback;

class FinishActivityCallback implements ActionCallback {
	final RoomMessageHandler owner;

	FinishActivityCallback(RoomMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {
		if (owner.activity != null) {
			owner.activity.finish();
		}
	}
}
