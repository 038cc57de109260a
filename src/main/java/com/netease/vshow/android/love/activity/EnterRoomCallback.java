/*
 * Last step of the anonymous entry path. It takes the login-server reply and passes it on to the
 * activity's enterRoom, which opens the room socket. Along with the reply go the random value,
 * timestamp, signed token and temporary user id that TempTokenCallback captured when it built this
 * callback.
 */
package com.netease.vshow.android.love.activity;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class EnterRoomCallback implements JsonArrayCallback {
    final TempTokenCallback parent;
    final String random;
    final String timestamp;
    final String sign;
    final String userId;

    EnterRoomCallback(TempTokenCallback parent, String random,
                      String timestamp, String sign, String userId) {
        this.parent = parent;
        this.random = random;
        this.timestamp = timestamp;
        this.sign = sign;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String content, int statusCode, Header[] headers, JSONObject response) {
        Logger.logDebugTagged("enterRoom", "enterRoom2GetSocketHost---->");
        // The activity is reached through the parent callback. enterRoom reads data.domain and
        // data.port from this response.
        parent.activity.enterRoom(response, random, timestamp, sign, userId);
    }

    @Override
    public void onFailure(String content, int statusCode, Header[] headers, Throwable error,
                          String extra) {
        // A failure is only logged. Nothing retries, so the room socket is not opened.
        Logger.logDebugTagged("enterRoom", "onFailure---->" + extra);
    }
}
