/*
 * Final step of guest entry. It holds the random, timestamp, signed token and user id made by
 * SignatureRequestCallback, and when the socket-host reply arrives it passes them with that reply
 * to the outer callback's activity to open the room socket. Failures are ignored.
 */
package com.netease.vshow.android.summersweetie.activity;

import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SignedRoomEnterCallback implements JsonArrayCallback {

    final SignatureRequestCallback outer;
    final String random;
    final String timestamp;
    /**
     * Result of SecurityUtil.signPayload; becomes the enter action's token.
     */
    final String signature;
    final String userId;

    SignedRoomEnterCallback(final SignatureRequestCallback outer, String random, String timestamp, String signature, String userId) {
        this.outer = outer;
        this.random = random;
        this.timestamp = timestamp;
        this.signature = signature;
        this.userId = userId;
    }

    @Override
    public void onFailure(String response, int statusCode, Header[] headers, Throwable e,
                          String errorMsg) {
    }

    @Override
    public void onSuccess(String response, int statusCode, Header[] headers, JSONObject responseJson) {
        outer.activity.enterRoom(responseJson, random, timestamp, signature, userId);
    }

}
