/*
 * Shows or hides the verification request prompt from the verifyStatus in the HTTP reply; a failed
 * request changes nothing.
 */
package com.netease.vshow.android.laixiu.component;

import cz.msebera.android.httpclient.Header;

import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONObject;

class FinishVerifyCallback implements JsonArrayCallback {
    final LiveFinishComponent owner;

    FinishVerifyCallback(LiveFinishComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject json) {
        int verifyStatus = EntityParser.optInt(json, "verifyStatus", 0).intValue();
        // Only status 2 hides the prompt; any other value, including the 0 passed to optInt as the
        // fallback, shows it.
        if (verifyStatus == 2) {
            owner.findViewById(R.id.ll_rquest_verified).setVisibility(View.GONE);
        } else {
            owner.findViewById(R.id.ll_rquest_verified).setVisibility(View.VISIBLE);
        }
    }
}
