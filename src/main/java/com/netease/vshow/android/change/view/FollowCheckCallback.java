/*
 * Receives the server's followed answer for a dynamic item and stores it on the item's data as
 * rank 1 (followed) or rank 0. It then calls followUser on the owning view with the tapped view.
 * Failures are ignored. A reply without a boolean followed key only prints the exception and skips
 * followUser.
 */
package com.netease.vshow.android.change.view;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCheckCallback implements JsonArrayCallback {

    final DynamicItemView owner;
    final View target;

    FollowCheckCallback(DynamicItemView dynamicItemView, View target) {
        owner = dynamicItemView;
        this.target = target;
    }

    @Override
    public void onFailure(String path, int statusCode, Header[] headers, Throwable error, String responseString) {

    }

    @Override
    public void onSuccess(String path, int statusCode, Header[] headers, JSONObject response) {
        try {
            if (response.getBoolean("followed")) {
                owner.dynamicInfo.setRank(1);
            } else {
                owner.dynamicInfo.setRank(0);
            }
            owner.followUser(target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
