/*
 * Handles the login-server reply for logged-in users once the ban check has passed. It passes the
 * reply to enterRoom with the random value, timestamp, token and user id already held in
 * LoginInfo, so no new signature is made. A failure is only logged and no socket is opened.
 */
package com.netease.vshow.android.love.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class SocketHostCallback implements JsonArrayCallback {
    final ForbiddenCheckCallback parent;

    SocketHostCallback(ForbiddenCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String content, int statusCode, Header[] headers,
                          JSONObject response) {

        // The connection is started before the response is logged.
        parent.activity.enterRoom(response, LoginInfo.getRandom(), LoginInfo.getTimestamp(),
                LoginInfo.getNewToken(), LoginInfo.getUserId());

        Logger.logDebugTagged("enterRoom", "enterRoom2GetSocketHost response----->" + response);

    }

    @Override
    public void onFailure(String content, int statusCode, Header[] headers,
                          Throwable error, String extra) {
        Logger.logDebugTagged("enterRoom", "enterRoom2GetSocketHost onFailure----->");
    }
}
