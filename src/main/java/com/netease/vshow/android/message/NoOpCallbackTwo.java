/*
 * An ActionCallback with an empty action that holds a RoomMessageHandler reference.
 */
package com.netease.vshow.android.message;

import com.netease.vshow.android.utils.ActionCallback;

class NoOpCallbackTwo implements ActionCallback {
	final RoomMessageHandler owner;

	NoOpCallbackTwo(RoomMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAction() {

	}
}
