/*
 * Handles the reply to the anchor-and-room-info request from
 * SummerSweetieLiveActivity.requestAnchorInfo and writes the result back into that activity. A
 * positive liveId builds the video URL from userNum, starts the player, hides the on-demand sign
 * and shows the audience notice; otherwise the presenter gets event 2007. Failures are ignored and
 * JSON errors are only logged.
 */
package com.netease.vshow.android.summersweetie.activity;

import android.view.View;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.summersweetie.util.Logger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class AnchorInfoCallback implements JsonArrayCallback {

    final SummerSweetieLiveActivity activity;

    AnchorInfoCallback(final SummerSweetieLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String response, int statusCode, Header[] headers, Throwable e, String errorMsg) {
    }

    @Override
    public void onSuccess(String response, int statusCode, Header[] headers, JSONObject responseJson) {

        try {
            Logger.logDebug("接口返回：getAnchorAndRoomInfo " + responseJson.toString());
            // Only respCode 200 is acted on; any other code leaves the activity untouched.
            if (responseJson.getInt("respCode") == 200) {
                JSONObject roomInfo = responseJson.getJSONObject("result");
                long liveId = roomInfo.getLong("liveId");
                // A liveId of zero or below takes the else branch, so liveId 0 sends event 2007
                // instead of playing.
                if (liveId > 0) {
                    long userNum = roomInfo.getLong("userNum");
                    activity.videoUrl = "http://extapi.live.streamhost.example/redirect/video/" + userNum;
                    activity.playerComponent.playLive(liveId);
                    activity.videoOnDemandSign.setVisibility(View.GONE);
                    activity.audiencesComponent.showNotice();
                } else {
                    activity.presenter.handleEvent(2007);
                }

            }

        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

}
