/*
 * Handles the anonymous-token reply for users who are not logged in. From the temporary userId and
 * token, it signs a token over the current time and a random number. It then asks the login server
 * for the room's socket host, and EnterRoomCallback carries those values on to enterRoom. A
 * failure, or a reply lacking either field, ends the flow silently.
 */
package com.netease.vshow.android.love.activity;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.laixiu.util.Md5Util;
import com.netease.vshow.android.message.ApiRequests;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class TempTokenCallback implements JsonArrayCallback {
    final LoveRoomActivity activity;

    TempTokenCallback(LoveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String content, int statusCode, Header[] headers,
                          Throwable error, String extra) {
    }

    @Override
    public void onSuccess(String content, int statusCode, Header[] headers,
                          JSONObject response) {
        try {
            Logger.logDebugTagged("enterRoom", "unLoginedUserGetTempToken---->");
            if (response.has("userId")
                    && response.has("token")) {
                String tempUserid = response.getString("userId");
                String tempTicket = response.getString("token");
                // The timestamp is milliseconds as decimal text, and the random value is
                // Math.random as text, such as "0.4821...". The same strings that are hashed with
                // the ticket are passed on to enterRoom, so the token matches the values sent
                // beside it.
                String timestamp = String
                        .valueOf(System.currentTimeMillis());
                String random = String.valueOf(Math.random());
                String token = Md5Util.md5Filtered(tempTicket,
                        timestamp, random);
                // The room id is read from the activity when the reply arrives, so it must already
                // be set by then.
                ApiRequests.requestLoginServer(tempUserid, activity.roomId,
                        new EnterRoomCallback(this, random,
                                timestamp, token, tempUserid));
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
