/*
 * Merges the user-info reply into MineActivity, then refreshes the shown counts and starts loading
 * follow data, in that order. A failed request is ignored, so none of these steps run.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONObject;

class MineInfoCallback implements JsonArrayCallback {
    final MineActivity activity;

    MineInfoCallback(MineActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String s1) {
    }

    public void onSuccess(String s, int i, Header[] httpHeaders, JSONObject jsonobject) {
        // fillMineUserInfo receives the current userInfo, and its return value replaces the field.
        activity.userInfo = EntityParser.fillMineUserInfo(activity, jsonobject, activity.userInfo);
        activity.updateCounts();
        activity.loadFollowData();
    }
}
