/*
 * Handles lighten replies with status 200 and subtype "boardcast" by only logging the viewer's id,
 * the reply body and the sender's id; nothing is shown in chat.
 */
package com.netease.vshow.android.summersweetie.component;

import com.netease.vshow.android.summersweetie.message.AbstractJsonListener;
import com.netease.vshow.android.summersweetie.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class LightenRoomHandler extends AbstractJsonListener {
	final LivePublicChatComponent owner;
	private final ArrayList<String> userIds = new ArrayList<String>();

	LightenRoomHandler(LivePublicChatComponent owner) {
		this.owner = owner;
	}

	@Override
	public void handleJson(JSONObject source, int status, JSONObject JsonObject) throws JSONException {
			Logger.logVerbose("light", "currentUserId---->" + owner.activity.user.getUserId());
			Logger.logVerbose("light", "respBodyJsonObject----11>" + JsonObject);
			
			// getJSONObject throws JSONException when the body has no user object, ending the
			// handling there.
			Logger.logVerbose("light", "fromUser----11>" + JsonObject.getJSONObject("user").getString("userId"));
		
	}

	@Override
	public boolean shouldHandle(String subType, int status) {
		return subType.equals("boardcast") && status == 200;
	}
}
