/*
 * Check-in status callback. When isPunchedCard is anything but 1, the activity sends its
 * punch-card message. A value of 1, a missing key or a failed request does nothing.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class PunchCardCallback implements JsonArrayCallback {
    final LiveActivity activity;

    PunchCardCallback(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1) {
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject) {
        try {
            // A missing key throws, and the exception is swallowed, so no message is sent in that
            // case.
            if (jsonobject.getInt("isPunchedCard") != 1) {
                activity.sendPunchCardMessage();

                return;
            }
        } catch (Exception exception) {
        }
    }
}
