/*
 * Reads the lottery-template status. With status 1 it stores leftCount as pendingCount. When
 * isValid is also 1 and templateInfo is present, it stores the timer seconds and both image URLs,
 * then calls loadBannerImages if the login rule allows it.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class TemplateStatusResponseHandler implements JsonArrayCallback {
    final FamilyActivity activity;

    TemplateStatusResponseHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        Logger.logDebugWithTag("jorin", "response----->" + response);
        if (!response.isNull("status")) {
            try {
                if (response.getInt("status") == 1) {
                    // pendingCount is written even when the template turns out to be invalid, and
                    // before a missing isValid key throws.
                    this.activity.pendingCount = response.getInt("leftCount");
                    if (response.getInt("isValid") == 1 && !response.isNull("templateInfo")) {
                        JSONObject templateInfo = response.getJSONObject("templateInfo");
                        // timerSeconds becomes lotteryState, the starting value of
                        // FamilyMessageHandler's countdown.
                        this.activity.lotteryState = templateInfo.getInt("timerSeconds");
                        this.activity.topImageUrl = templateInfo.getString("icon");
                        this.activity.bottomImageUrl = templateInfo.getString("background");
                        // Loads the images for a logged-out user, or for a logged-in user with
                        // pendingCount above 0; a leftCount of 0 while logged in skips the load.
                        if ((!LoginInfo.isLogin() || (LoginInfo.isLogin() && this.activity.pendingCount > 0)) && this.activity.topImageUrl != null && this.activity.bottomImageUrl != null) {
                            this.activity.loadBannerImages();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String result) {
        Logger.logDebugWithTag("jorin", "onFailure----->");
    }
}
