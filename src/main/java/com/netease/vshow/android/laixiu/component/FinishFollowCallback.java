/*
 * Reads the follow state from the HTTP reply and stores it in owner.followed. It shows the follow
 * prompt only when the user does not yet follow. A failed request leaves both the flag and the
 * view as they were.
 */
package com.netease.vshow.android.laixiu.component;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FinishFollowCallback implements JsonArrayCallback {
    final LiveFinishComponent owner;

    FinishFollowCallback(LiveFinishComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject response) {
        try {
            if (response.getBoolean("followed")) {
                owner.followed = true;
                owner.findViewById(R.id.ll_follow_ta).setVisibility(View.GONE);
            } else {
                owner.followed = false;
                owner.findViewById(R.id.ll_follow_ta).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
