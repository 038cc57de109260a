/*
 * Shows the live count on MineActivity's nameText as a string resource followed by the number. A
 * failed request shows 0. A reply without an integer "liveCount" also shows 0, because j keeps its
 * starting value when getInt throws.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class MineLiveCountCallback implements JsonArrayCallback {
    final MineActivity activity;

    MineLiveCountCallback(MineActivity param) {
        this.activity = param;
    }

    public void onFailure(String s, int i, Header[] httpHeaders, Throwable throwable, String s1) {
        activity.nameText.setText((new StringBuilder()).append(activity.getResources().getString(2131101311)).append("0").toString());
    }

    public void onSuccess(String s, int i, Header[] httpHeaders, JSONObject jsonobject) {
        int j = 0;
        try {
            j = jsonobject.getInt("liveCount");
            activity.nameText.setText((new StringBuilder()).append(activity.getResources().getString(2131101311)).append(j).toString());
        } catch (Exception exception) {
            activity.nameText.setText((new StringBuilder()).append(activity.getResources().getString(2131101311)).append(j).toString());
        }
    }
}
