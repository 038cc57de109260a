/*
 * Handles the room-entry response. When respCode is 200 it copies fields from result onto the
 * activity and decides whether this screen stays open. A room whose type is not 1 and whose
 * familyRoomId is -1 stays only when plat is nonzero; in that case it builds videoUrl and starts
 * the player with liveId. Every other case reopens a room through ActivityNavigator and finishes
 * this activity.
 */
package com.netease.vshow.android.mobilelive.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class RoomEnterCallback implements JsonArrayCallback {

	final MLLiveActivity mlLiveActivity;

	RoomEnterCallback(MLLiveActivity mlLiveActivity) {
		this.mlLiveActivity = mlLiveActivity;
	}

	@Override
	public void onSuccess(String s, int i, Header[] headers, JSONObject jsonObject) {
		try {
			int respCode = jsonObject.getInt("respCode");

			if (respCode == 200) {
				JSONObject result = jsonObject.getJSONObject("result");
				this.mlLiveActivity.createdTime = result.getLong("userNum");
				this.mlLiveActivity.anchorUserId = result.getString("nick");
				this.mlLiveActivity.liveUrl = result.getString("avatar");

				int familyRoomId = result.getInt("familyRoomId");
				int roomType = result.getInt("roomType");
				// plat defaults to 0 when the key is absent, which sends the room through
				// openLiveRoom and finish rather than the player.
				int plat = JsonOptionalReader.optInt(result, "plat", 0);

				if (roomType != 1 && familyRoomId == -1) {
                    if (plat == 0) {
                        ActivityNavigator.openLiveRoom(this.mlLiveActivity, this.mlLiveActivity.roomId, 1, 0);
                        this.mlLiveActivity.finish();
                    } else {
                        // createdTime, taken from userNum above, is appended to the redirect path,
                        // e.g. 12345 gives a path ending in /12345.
                        this.mlLiveActivity.videoUrl = "http://extapi.live.netease.com/redirect/video/" + this.mlLiveActivity.createdTime;
                        long liveId = result.getLong("liveId");
                        this.mlLiveActivity.playerFragment.initPlayer(liveId);
                    }
				} else {
					// Reopens the room using familyRoomId, or this room when familyRoomId is -1,
					// and closes this screen.
					if (familyRoomId == -1) {
						ActivityNavigator.openLiveRoom(this.mlLiveActivity, this.mlLiveActivity.roomId, 1, 0);
					} else {
						ActivityNavigator.openLiveRoom(this.mlLiveActivity, familyRoomId, 1, 0);
					}
                    this.mlLiveActivity.finish();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String s, int i, Header[] headers, Throwable throwable, String s2) {
	}
}
