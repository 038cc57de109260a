/*
 * Click handler that only records a fixed public-chat content-click event; it touches no view and
 * no state of its owner.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;

class ContentClickListener implements View.OnClickListener{
	final ChatMessageAdapter owner;
	ContentClickListener(ChatMessageAdapter owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		DATracker.getInstance().trackEvent("live_publicchat_otherContentClick", "直播间公聊", "直播间公聊点击他人发言");
	}
}
