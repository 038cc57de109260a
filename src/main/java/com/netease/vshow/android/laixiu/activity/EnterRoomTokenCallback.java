/*
 * Takes the user id and token from the reply and signs the token with a fresh timestamp and random
 * value. It then requests the login distribution for that user and the activity's room. The reply
 * goes to EnterRoomSocketCallback, which passes the same four values on to connectRoom.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.util.Md5Util;

import org.json.JSONObject;

import java.net.URLEncoder;

class EnterRoomTokenCallback implements JsonArrayCallback {
    final RoomActivity activity;

    EnterRoomTokenCallback(RoomActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            Logger.logDebugTagged("enterRoom", "unLoginedUserGetTempToken---->");
            // Both keys must be present; otherwise nothing is sent and no error is reported.
            if (response.has("userId") && response.has("token")) {
                String newUserId = response.getString("userId");
                String newToken = response.getString("token");
                String newTimestamp = String.valueOf(System.currentTimeMillis());
                // The timestamp is the current milliseconds as text, and the random value is a
                // double in [0, 1) as text, for example "0.42...". Both go into the MD5 signature
                // together with the token.
                String newRandom = String.valueOf(Math.random());
                String newSignature = Md5Util.md5Filtered(newToken, newTimestamp, newRandom);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", newUserId);
                jsonObject.put("roomId", activity.roomId);
                String temp = URLEncoder.encode(jsonObject.toString(), "utf-8");
                final String str = newRandom;
                final String str2 = newTimestamp;
                final String str3 = newSignature;
                final String str5 = newUserId;
                ApiRequest.getLoginDistribution(temp, new EnterRoomSocketCallback(this, str,
                        str2, str3, str5));
            }
        } catch (Exception e) {
            // Any JSON or encoding error is printed and swallowed, and the room is left
            // unconnected.
            e.printStackTrace();
        }
    }
}
