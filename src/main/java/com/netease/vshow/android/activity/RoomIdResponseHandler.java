/*
 * Shows the niceRoomid from the reply in both room-id text views, the top one and the other.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class RoomIdResponseHandler implements JsonArrayCallback {
    final FamilyActivity activity;

    RoomIdResponseHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // JSONObject.getLong also accepts numeric strings. Any error, including a missing key,
            // is swallowed and leaves both views unchanged.
            Long aLong = response.getLong("niceRoomid");
            this.activity.roomIdTextTop.setText(aLong + "");
            this.activity.roomIdText.setText(aLong + "");
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String result) {
    }
}
