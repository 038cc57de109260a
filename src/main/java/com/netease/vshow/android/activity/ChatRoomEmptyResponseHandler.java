/*
 * Callback whose success and failure methods are both empty, for chat-room requests whose results
 * are discarded.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class ChatRoomEmptyResponseHandler implements JsonArrayCallback {
	final ChatRoomActivity activity;
	ChatRoomEmptyResponseHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
		// do nothing.
	}
	
	@Override
	public void onSuccess(String arg0, int arg1, Header[] arg2,
			JSONObject arg3) {
		// do nothing.
	}
}
