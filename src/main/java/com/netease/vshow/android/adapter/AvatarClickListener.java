/*
 * Handles a click on an avatar in ChatMsgAdapter: it opens the profile of the user whose id is
 * stored under "userId" in the given JSON and records an analytics event. A missing userId is
 * caught, printed and reported to the tracker instead.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarClickListener implements View.OnClickListener {
	
	final ChatMsgAdapter owner;
	final JSONObject userInfo;
	
	AvatarClickListener(ChatMsgAdapter owner, JSONObject userInfo) {
		this.owner = owner;
		this.userInfo = userInfo;
	}

	@Override
	public void onClick(View v) {
		try {
			if (false) {
				throw (JSONException) null;
			}
			SpanUtils.openUserInfo(this.owner.activity, this.userInfo.getString("userId"));
			DATracker.getInstance().trackEvent("live_publicchat_otherAvatar", "直播间公聊", "直播间公聊点击他人头像");

		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}

	}
	
}
