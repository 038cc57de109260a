/*
 * Final step of logged-in entry. When the socket-host reply arrives, it calls
 * RoomActivity.enterRoom through the EnterRoomCallback it was created with, using the random,
 * timestamp, token and user id stored in LoginInfo rather than new ones. Failures are only logged.
 */
package com.netease.vshow.android.summersweetie.activity;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.summersweetie.util.Logger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SocketHostCallback implements JsonArrayCallback {
    /**
     * This is the EnterRoomCallback, whose own activity field is the room.
     */
    final EnterRoomCallback activity;

    SocketHostCallback(final EnterRoomCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String response, int statusCode, Header[] headers, Throwable e, String errorMsg) {
        Logger.logVerbose("enterRoom", "enterRoom2GetSocketHost onFailure----->");
    }

    @Override
    public void onSuccess(String response, int statusCode, Header[] headers, JSONObject responseJson) {
        activity.activity.enterRoom(responseJson, LoginInfo.getRandom(), LoginInfo.getTimestamp(), LoginInfo.getNewToken(), LoginInfo.getUserId());
        Logger.logVerbose("enterRoom", "enterRoom2GetSocketHost response----->" + responseJson);
    }
}
