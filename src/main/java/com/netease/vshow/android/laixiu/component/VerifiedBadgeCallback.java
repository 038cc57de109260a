/*
 * Logs the user info reply and parses it with EntityParser.parseUser. It shows the verified badge
 * only when the parsed verified value is 2 and hides it otherwise. A failed request leaves the
 * badge as it was.
 */
package com.netease.vshow.android.laixiu.component;

import cz.msebera.android.httpclient.Header;

import android.view.View;
import android.widget.ImageView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONObject;

class VerifiedBadgeCallback implements JsonArrayCallback {
    final LiveAudiencesComponent owner;

    VerifiedBadgeCallback(LiveAudiencesComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject json) {
        Logger.logTrace("接口返回：info " + json.toString());
        // The badge view is found before parsing, so every successful reply sets its visibility
        // one way or the other.
        ImageView v = (ImageView) owner.findViewById(R.id.iv_verified_bedge);
        if (EntityParser.parseUser(owner.context, json).getVerified() == 2) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

}
