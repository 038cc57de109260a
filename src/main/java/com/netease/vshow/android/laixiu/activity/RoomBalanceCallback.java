/*
 * Reads the balance from the reply, stores it on the anchor user, and passes it to each listener
 * in users. Failures are ignored.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RoomBalanceCallback implements JsonArrayCallback {
    final RoomActivity activity;

    RoomBalanceCallback(RoomActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        //do nothing
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // A missing or non-numeric balance throws JSONException here, so neither the anchor
            // user nor any listener changes.
            Double balance = response.getDouble("balance");
            this.activity.activity.anchorUser.setcCurrency(balance);
            int size = this.activity.users.size();
            for (int i = 0; i < size; i++) {
                this.activity.users.get(i).onValueChanged(balance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
