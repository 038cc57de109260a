/*
 * Sets the input bar's live status from a status response. It is true only when the "status" field
 * equals 1. It is false on request failure, on any other value, or when the field is missing.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatRoomStatusResponseHandler implements JsonArrayCallback {
	final ChatRoomActivity activity;
	ChatRoomStatusResponseHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
		activity.inputBar.setLiveStatus(false);
	}

	@Override
	public void onSuccess(String arg0, int statusCode, Header[] arg2,
			JSONObject arg3) {
		try {
			int status = arg3.getInt("status");
			activity.inputBar.setLiveStatus(status == 1 ? true : false);
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error falls back to the not-live state.
			activity.inputBar.setLiveStatus(false);
		}
	}
}
