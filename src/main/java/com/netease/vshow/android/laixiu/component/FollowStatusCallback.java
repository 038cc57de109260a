/*
 * Checks whether the user already follows and, if so, hides the follow prompt and drops any
 * pending message 1001 from uiHandler. A false value or a failed request leaves things as they
 * are.
 */
package com.netease.vshow.android.laixiu.component;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FollowStatusCallback implements JsonArrayCallback {
    final LiveAudiencesComponent owner;

    FollowStatusCallback(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject info) {
        try {
            if (info.getBoolean("followed")) {
                // removeMessages clears only queued messages with what 1001; one already being
                // handled is not affected.
                owner.uiHandler.removeMessages(1001);
                owner.findViewById(R.id.tv_follow_president).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
