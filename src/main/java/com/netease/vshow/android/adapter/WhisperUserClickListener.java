/*
 * Opens the user info screen for a whisper reply's sender when the view is tapped. It reads userId
 * from the JSON object given at construction and passes it, with the adapter's activity, to
 * SpanUtils.openUserInfo. If userId is missing, the exception is printed and reported to DATracker
 * instead.
 */
package com.netease.vshow.android.adapter;

import android.view.View;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.SpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WhisperUserClickListener implements View.OnClickListener {

	final JSONObject message;
	final ChatMessageAdapter adapter;

	WhisperUserClickListener(ChatMessageAdapter adapter, JSONObject message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		try {
			if (false) {
				throw (JSONException) null;
			}
			SpanUtils.openUserInfo(adapter.activity, message.getString("userId"));
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

}
