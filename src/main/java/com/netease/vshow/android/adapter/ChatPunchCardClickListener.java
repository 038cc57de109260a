/*
 * Click handler for the punch-card link in the chat area: it records a tracking event and then
 * opens the follow prompt of the owning adapter's LiveActivity.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.LiveActivity;

class ChatPunchCardClickListener implements View.OnClickListener {
	final ChatMsgAdapter owner;

	ChatPunchCardClickListener(ChatMsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Without a LiveActivity the click neither tracks nor prompts.
		if (owner.activity == null || !(owner.activity instanceof LiveActivity)) {
			return;
		}
		DATracker.getInstance().trackEvent("live_phone_chat_to_punchCard", "直播间", "公屏聊天区打卡链接点击");
		((LiveActivity) owner.activity).onFollowPrompt();

	}

}
