/*
 * Callback that reads niceRoomid from the response and writes it as text into both room-id labels.
 * A failed request or any exception leaves the labels unchanged.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class RoomIdCallback implements JsonArrayCallback {
    final LiveActivity activity;

    RoomIdCallback(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1) {
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject) {
        try {
            Long long1 = Long.valueOf(jsonobject.getLong("niceRoomid"));
            activity.roomIdTextBottom.setText((new StringBuilder()).append(long1).toString());
            activity.roomIdText.setText((new StringBuilder()).append(long1).toString());

            return;
        } catch (Exception exception) {
        }
    }
}
