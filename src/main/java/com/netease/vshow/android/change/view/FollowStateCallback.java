/*
 * Applies the server's followed flag to the popup by setting followed and switching the follow
 * entry between the cancel and follow labels.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FollowStateCallback implements JsonArrayCallback {
    final DynamicMorePopup popup;

    FollowStateCallback(DynamicMorePopup dynamicMorePopup) {
        popup = dynamicMorePopup;
    }

    @Override
    public void onFailure(String path, int statusCode, Header[] headers, Throwable error, String responseString) {

    }

    @Override
    public void onSuccess(String path, int statusCode, Header[] headers, JSONObject response) {
        try {
            if (response.getBoolean("followed")) {
                popup.followed = true;
                popup.followTextView.setText(R.string.follow_hint_cancel);
            } else {
                popup.followed = false;
                popup.followTextView.setText(R.string.follow_hint_follow);
            }
        } catch (JSONException e) {
            // A reply without a boolean followed key changes neither the flag nor the label.
            e.printStackTrace();
        }
    }
}
