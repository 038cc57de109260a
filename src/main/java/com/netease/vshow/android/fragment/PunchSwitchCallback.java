/*
 * Reads the server switch that decides whether tapping the rule text opens the rule page, along
 * with the message to show instead when it is off. Failures and parse errors are ignored, so
 * switchEnabled keeps its default of true.
 */
package com.netease.vshow.android.fragment;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class PunchSwitchCallback implements JsonArrayCallback {
    final LivePunchFragment fragment;

    PunchSwitchCallback(LivePunchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers,
                          JSONObject objResp) {
        try {
            // Any value but 1 disables the link; a custom text is taken only when the link is
            // disabled and the text is present, otherwise the resource text stays.
            fragment.switchEnabled = (objResp.getInt("switchToPunchCard") == 1);
            if(!fragment.switchEnabled && !objResp.isNull("switchToPunchCardText")){
                fragment.switchText = objResp.getString("switchToPunchCardText");
            }
        } catch (Exception e) {
        }
    }
}
