/*
 * Click handler that opens the user-info screen for the body's "userId" and then records a
 * public-chat avatar-click event. If reading userId throws, nothing opens, no click event is
 * tracked, and the exception is reported instead.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarClickTracker implements View.OnClickListener{

	final ChatMessageAdapter owner;
	final JSONObject body;
	
	AvatarClickTracker(ChatMessageAdapter owner, JSONObject body){
		this.owner = owner;
		this.body = body;
	}
	
	@Override
	public void onClick(View v) {
		try {
			SpanUtils.openUserInfo(owner.activity, body.getString("userId"));
			DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊", "直播间公聊点击他人头像");
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
	
}
