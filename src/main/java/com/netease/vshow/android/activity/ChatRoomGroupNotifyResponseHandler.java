/*
 * Handles the group notification count response by toggling the notification marker on the chat
 * room's input bar. The marker is shown when the count is positive. It is hidden when the request
 * fails or the count is zero or negative.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatRoomGroupNotifyResponseHandler implements JsonArrayCallback {
	final ChatRoomActivity activity;
	ChatRoomGroupNotifyResponseHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
		activity.inputBar.setGroupNotifyVisible(false);
	}

	@Override
	public void onSuccess(String arg0, int statusCode, Header[] arg2,
			JSONObject rs) {
		try {
			int respCode = rs.getInt("respCode");
			// Any respCode other than 200 leaves the marker as it was. A missing field throws a
			// JSONException, which is only logged.
			if (respCode == 200) {
				int count = rs.getInt("count");
				if (count > 0) {
					activity.inputBar.setGroupNotifyVisible(true);
				} else {
					activity.inputBar.setGroupNotifyVisible(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
