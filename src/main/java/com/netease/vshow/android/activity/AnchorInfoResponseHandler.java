/*
 * Handles the anchor-info reply for FamilyActivity: on a respCode of 200 it copies fields from the
 * result object into the activity and starts the player with the liveId. Any other code, and any
 * request failure, leaves the activity unchanged.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores anchor details, builds the video URL from the anchor's user number and hands the live id to
 * the player (as the mobile room's RoomEnterCallback does).
 */
class AnchorInfoResponseHandler implements JsonArrayCallback {
    final FamilyActivity activity;

    AnchorInfoResponseHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // Fields are written one at a time, so a missing key throws part way through, leaving the
        // earlier fields updated and the player not started.
        try {
            if (response.getInt("respCode") == 200) {
                JSONObject result = response.getJSONObject("result");
                this.activity.anchorUserNum = result.getLong("userNum");
                this.activity.streamName = result.getString("nick");
                this.activity.streamToken = result.getString("avatar");
                this.activity.streamKey = result.getString("roomName");
                // videoUrl is built from anchorUserNum, so it must follow that assignment; a
                // userNum of 1234 gives a URL ending in /1234.
                this.activity.videoUrl = "http://extapi.media-host.example/redirect/video/" + this.activity.anchorUserNum;
                this.activity.playerFragment.initPlayer(result.getLong("liveId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String result) {
    }
}
