/*
 * Click handler that opens a web page in SpecialActivity for the lucky-money entry of the chat
 * message at a stored position. The page URL is built from the message's lucky-money id and group
 * id, and the page title is passed as a second extra.
 */
package com.netease.vshow.android.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.ChatMessage;
import com.netease.vshow.android.utils.Logger;

class LuckyMoneyClickListener implements View.OnClickListener {
	final GroupChatMessageAdapter adapter;

	final int position;

	LuckyMoneyClickListener(final GroupChatMessageAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ChatMessage message = adapter.messages.get(position);	
		Logger.logInfoWithTag("jdoe", "群聊抢红包: id: " + message.mLuckyMoneyId);  
		
		Intent intent = new Intent(adapter.context, SpecialActivity.class);
		// Both ids are appended to the query string as they are, with no URL encoding.
		intent.putExtra("url", "http://www.liveshow.example/special/lucky_allocate/?luckyMoneyId="
				+ message.mLuckyMoneyId + "&groupId=" + message.mGroupId);
		intent.putExtra("title", "群聊红包");
		adapter.context.startActivity(intent);
	}
}
