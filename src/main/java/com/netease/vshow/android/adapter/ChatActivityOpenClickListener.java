/*
 * Click handler that records a chat check-in tracking event and then asks the owning adapter's
 * LiveActivity to show its follow prompt.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.utils.TrackingEvents;

class ChatActivityOpenClickListener implements View.OnClickListener {
	final ChatMsgAdapter owner;

	ChatActivityOpenClickListener(ChatMsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored when the adapter has no activity or holds another Activity type, so
		// the cast below cannot throw.
		if (owner.activity == null || !(owner.activity instanceof LiveActivity)) {
			return;
		}

		TrackingEvents.trackChatCheckInEnter();
		((LiveActivity) owner.activity).onFollowPrompt();

	}

}
