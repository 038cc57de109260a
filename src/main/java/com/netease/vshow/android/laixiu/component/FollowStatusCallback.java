package com.netease.vshow.android.laixiu.component;

import a.a.a.a.e_2;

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
    public void onFailure(String arg0, int arg1, e_2[] arg2, Throwable arg3, String arg4) {
    }

    /**
     * This only ever hides the follow prompt. Showing it is left to other code.
     */
    @Override
    public void onSuccess(String arg0, int arg1, e_2[] arg2, JSONObject info) {
        try {
            if (info.b("followed")) {
                // Once followed, the pending message 1001 is dropped so it cannot bring the prompt
                // back after it is hidden.
                owner.uiHandler.removeMessages(1001);
                owner.findViewById(R.id.tv_follow_president).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
