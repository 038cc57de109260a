/*
 * Parses the anchor live-state response and pushes it into the chat room. It stores the anchor's
 * roomId, which the exit handler later opens, and then sets the anchor nick and live flag.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChatRoomLiveStateResponseHandler implements JsonArrayCallback {
	final ChatRoomActivity activity;
	
	ChatRoomLiveStateResponseHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String arg0, int arg1, Header[] arg2,
			Throwable arg3, String arg4) {
		
	}

	@Override
	public void onSuccess(String arg0, int statusCode, Header[] arg2,
			JSONObject arg3) {
		// Only status 200 is parsed; other statuses and failures change nothing.
		if (statusCode == 200) {
			try {
				boolean isLive = arg3.getBoolean("isLive");
				JSONObject userObj = arg3.getJSONObject("user");
				String nick = userObj.getString("nick");
				JSONObject roomObj = arg3.getJSONObject("anchor");
				// Every field is read before the first update. A missing key therefore throws
				// before roomId or the anchor state changes.
				activity.roomId = roomObj.getInt("roomId");
				activity.setAnchorNick(nick);
				activity.setAnchorLiveState(isLive);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
