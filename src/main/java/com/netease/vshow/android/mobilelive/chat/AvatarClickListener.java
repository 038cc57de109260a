/*
 * Click handler that opens the user-info screen for the body's "userId", using the owning
 * adapter's activity. If userId is missing, the JSONException is printed and reported to DATracker
 * instead.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarClickListener implements View.OnClickListener{

	final ChatMessageAdapter owner;
	final JSONObject body;
	
	AvatarClickListener(ChatMessageAdapter owner, JSONObject body){
		this.owner = owner;
		this.body = body;
	}
	@Override
	public void onClick(View v) {
		try {
			SpanUtils.openUserInfo(owner.activity, body.getString("userId"));
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}
