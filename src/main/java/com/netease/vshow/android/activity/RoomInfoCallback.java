/*
 * Room lookup callback that decides how the live room opens. With respCode 200 it stores the
 * anchor number, nick and avatar on the activity. It then either reopens the room in another mode
 * and finishes this activity, or asks the activity for room info by liveId. A failed request, a
 * non-200 code, a JSON error and a liveId of -1 all show the player's load-error view.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class RoomInfoCallback implements JsonArrayCallback {
    final LiveActivity activity;

    RoomInfoCallback(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1) {
        activity.playerFragment.getLoadView().showError();
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject) {
        try {
            Logger.logInfoWithTag("cdnPullUrl", (new StringBuilder()).append("response:----> ").append(jsonobject).toString());
            if (jsonobject.getInt("respCode") == 200) {
                JSONObject jsonobject1 = jsonobject.getJSONObject("result");
                activity.anchorUserId = jsonobject1.getLong("userNum");
                activity.liveCode = jsonobject1.getString("nick");
                activity.skinCode = jsonobject1.getString("avatar");
                // familyRoomId and roomType are required; if either is missing, the catch shows
                // the error view.
                int j = jsonobject1.getInt("familyRoomId");
                int familyAppId = jsonobject1.getInt("roomType");
                // plat is optional and defaults to 0, so an absent plat keeps the room on this
                // screen.
                int k = JsonOptionalReader.optInt(jsonobject1, "plat", 0);

                // family rooms and mobile-platform rooms open in their own screens
                if(familyAppId == 1 || j != -1) {
                    // roomType 1 or any familyRoomId other than -1 takes precedence over plat. For
                    // example, familyRoomId 88 opens room 88, while roomType 1 with familyRoomId
                    // -1 reopens activity.roomId.
                    ActivityNavigator.openLiveRoom(activity, j == -1 ? activity.roomId : j, 1, 0);
                    activity.finish();
                } else if(k == 1) {
                    ActivityNavigator.openLiveRoom(activity, activity.roomId, 0, 1);
                    activity.finish();
                }
                else {
                    // liveId is read only in this branch, so it is not required for rooms that
                    // reopen elsewhere.
                    long l = jsonobject1.getLong("liveId");
                    if(l == -1L)
                        activity.playerFragment.getLoadView().showError();
                    else
                        activity.requestRoomInfo(l);
                }
            }
            else {
                activity.playerFragment.getLoadView().showError();
            }
        } catch (JSONException jsonexception) {
            activity.playerFragment.getLoadView().showError();
            jsonexception.printStackTrace();
        }
    }
}
