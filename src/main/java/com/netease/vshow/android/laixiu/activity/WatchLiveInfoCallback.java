/*
 * Handles the anchor-and-room info reply for watching a live show. When status is 1 and liveId is
 * positive, it builds roomTitle from userNum and attaches the player surface. When status is 1 and
 * liveId is not positive, it sends event 2007 to the presenter.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class WatchLiveInfoCallback implements JsonArrayCallback {
    final WatchLiveActivity activity;

    WatchLiveInfoCallback(WatchLiveActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            Logger.logTrace("接口返回：getAnchorAndRoomInfo " + response.toString());
            // Any status other than 1 does nothing. JSON errors are logged, and network failures
            // are ignored.
            int status = response.getInt("status");
            if (status == 1) {
                JSONObject json = response.getJSONObject("data");
                long liveId = json.getLong("liveId");
                if (liveId > 0) {
                    long j = json.getLong("userNum");
                    // roomTitle is a fixed URL prefix plus userNum; for example, userNum 123 gives
                    // a title ending in /video/123.
                    this.activity.roomTitle = "http://m.live.example/vlive/redirect/video/" + j;
                    this.activity.playerComponent.attachSurface(liveId);
                    return;
                }
                this.activity.presenter.dispatchEvent(2007, new Object[0]);
            }
        } catch (JSONException e12) {
            Logger.logThrowable(e12);
        }
    }
}
