package com.netease.vshow.android.activity;

import a.a.a.a.e_2;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills in the anchor's nick, room id and live state from the response; failures leave them
 * unchanged.
 */
class ChatRoomLiveStateResponseHandler implements JsonArrayCallback {
	final ChatRoomActivity activity;
	
	ChatRoomLiveStateResponseHandler(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String arg0, int arg1, e_2[] arg2,
			Throwable arg3, String arg4) {
		
	}

	@Override
	public void onSuccess(String arg0, int statusCode, e_2[] arg2,
			JSONObject arg3) {
		// Any status other than 200 is ignored.
		if (statusCode == 200) {
			try {
				boolean isLive = arg3.b("isLive");
				JSONObject userObj = arg3.f("user");
				String nick = userObj.h("nick");
				JSONObject roomObj = arg3.f("anchor");
				// roomId is set before the UI updates, so later exit navigation uses the new room.
				activity.roomId = roomObj.d("roomId");
				activity.setAnchorNick(nick);
				activity.setAnchorLiveState(isLive);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
