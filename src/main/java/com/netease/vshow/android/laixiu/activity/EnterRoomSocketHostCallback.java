/*
 * Receives the login-distribution reply on the ban-check path and connects the room, reaching the
 * activity through the parent callback and taking the credentials from LoginInfo.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

class EnterRoomSocketHostCallback implements JsonArrayCallback {
    final EnterRoomForbiddenCallback parent;

    EnterRoomSocketHostCallback(EnterRoomForbiddenCallback aParent) {
        this.parent = aParent;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        Logger.logDebugTagged("enterRoom", "enterRoom2GetSocketHost onFailure----->");
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // The credentials are read when the reply arrives, not when the request was sent, so they
        // reflect LoginInfo's state at that moment.
        this.parent.activity.connectRoom(response, LoginInfo.getRandom(), LoginInfo.getTimestamp(), LoginInfo.getNewToken(), LoginInfo.getUserId());
        Logger.logDebugTagged("enterRoom", "enterRoom2GetSocketHost response----->" + response);
    }
}
