/*
 * Handles the anonymous-token reply for guests. Given a userId and token, it signs the token with
 * the current time and a random value, then requests the socket host for that user and room.
 * SignedRoomEnterCallback carries these values into RoomActivity.enterRoom when the host reply
 * arrives.
 */
package com.netease.vshow.android.summersweetie.activity;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.SecurityUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.SecureRandom;

class SignatureRequestCallback implements JsonArrayCallback {
    /**
     * One SecureRandom is shared by every instance.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    final RoomActivity activity;

    SignatureRequestCallback(final RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String response, int statusCode, Header[] headers, Throwable e, String errorMsg) {
    }

    @Override
    public void onSuccess(String response, int statusCode, Header[] headers, JSONObject obj) {
        try {
            // A reply missing either key is ignored, and the guest then never enters the room.
            if (obj.has("userId") && obj.has("token")) {
                String userId = obj.getString("userId");
                String token = obj.getString("token");
                String timestamp = String.valueOf(System.currentTimeMillis());
                // A double in [0, 1) as a decimal string; the same string is signed here and later
                // sent in the enter action.
                String random = String.valueOf(RANDOM.nextDouble());
                String newToken = SecurityUtil.signPayload(token, timestamp, random);
                JSONObject json = new JSONObject();
                json.put("userId", userId);
                json.put("roomId", activity.roomId);
                ApiRequests.requestLoginDistribute(URLEncoder.encode(json.toString(), "utf-8"), new SignedRoomEnterCallback(this, random, timestamp, newToken, userId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
