/*
 * Replays lighten broadcasts from other users as animations in the lighten-room component, one per
 * reported lighten.
 */
package com.netease.vshow.android.laixiu.component;

import com.netease.vshow.android.laixiu.g.BaseRespListener;

import org.json.JSONException;
import org.json.JSONObject;

class LightenRoomHandler extends BaseRespListener {
	final LiveLightenRoomComponent component;

	LightenRoomHandler(LiveLightenRoomComponent parent) {
		component = parent;
	}

	@Override
	public void dispatchItem(JSONObject jsonObject, int statusCode,
			JSONObject respBodyJsonObject) throws JSONException {
		JSONObject userJsonObject = respBodyJsonObject.getJSONObject("user");
		String userId = userJsonObject.getString("userId");
		// Broadcasts from the user in activity.anchorUser are ignored.
		if (!component.activity.anchorUser.getUserId().equals(
				String.valueOf(userId))) {
			// A missing or null "lightenTimes" counts as one; 3 adds three animations, and 0 or a
			// negative value adds none.
			if (!respBodyJsonObject.isNull("lightenTimes")) {
				int lightenTimes = respBodyJsonObject.getInt("lightenTimes");
				for (int i = 0; i < lightenTimes; i++) {
					component.addLightenRoom(userId,
							component.activity.room.getLiveId(),
							component.getActivity().room.getRoomId());
				}
			} else {
				component.addLightenRoom(userId,
						component.activity.room.getLiveId(),
						component.getActivity().room.getRoomId());
			}
		}
	}

	@Override
	public boolean accepts(String action, int statusCode) {
		return action.equals("boardcast")
				&& statusCode == 200;
	}
}
