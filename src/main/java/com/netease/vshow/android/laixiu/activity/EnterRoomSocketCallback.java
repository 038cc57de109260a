/*
 * Receives the login-distribution reply and connects the room. It reuses the random value,
 * timestamp, signature and user id that EnterRoomTokenCallback computed, so the connection carries
 * exactly the values the signature was built from.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

class EnterRoomSocketCallback implements JsonArrayCallback {
    final EnterRoomTokenCallback owner;
    final String random;
    final String timestamp;
    final String sign;
    final String userId;

    EnterRoomSocketCallback(EnterRoomTokenCallback owner, String random, String timestamp, String sign, String userId) {
        this.owner = owner;
        this.random = random;
        this.timestamp = timestamp;
        this.sign = sign;
        this.userId = userId;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        // On failure the response body is only logged, and no connection is attempted.
        Logger.logDebugTagged("enterRoom", "onFailure---->" + content);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        Logger.logDebugTagged("enterRoom", "enterRoom2GetSocketHost---->");
        owner.activity.connectRoom(response, random, timestamp, sign, userId);
    }
}
