/*
 * Click listener that opens the profile of the user named by the message body's "userId" field,
 * using the adapter's activity.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the profile of the sender of a mobile free gift.
 */
class MobileFreeGiftClickListener implements View.OnClickListener {

	final ChatMessageAdapter owner;
	final JSONObject body;

	MobileFreeGiftClickListener(ChatMessageAdapter owner, JSONObject body) {
		this.owner = owner;
		this.body = body;
	}

	@Override
	public void onClick(View v) {
		// getString throws JSONException when "userId" is missing or null; the error is printed
		// and reported to the analytics tracker, and no profile opens.
		try {
			SpanUtils.openUserInfo(owner.activity, body.getString("userId"));
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}
}
