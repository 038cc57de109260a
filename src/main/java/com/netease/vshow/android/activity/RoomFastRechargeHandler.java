/*
 * Reads the ROOM_FAST_RECHARGE_CODE flag from a reply and stores on the room activity whether fast
 * recharge is enabled; on failure the flag keeps its old value.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.mobilelive.json.JsonOptionalReader;

import org.json.JSONObject;

class RoomFastRechargeHandler implements JsonArrayCallback {
    final RoomActivity activity;

    RoomFastRechargeHandler(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String response) {

    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject jsonObject) {
        // A missing key defaults to 0. Only the value 1 enables the feature, so 0 or 2 disable it.
        final int value = JsonOptionalReader.optInt(jsonObject, "ROOM_FAST_RECHARGE_CODE", 0);
        activity.rechargeEnabled = value == 1;
    }
}
