/*
 * Handler for the online heartbeat request sent by HeartbeatRunnable. It keeps a reference to that
 * runnable and reads the status field of a successful response, using 0 when the field is missing.
 */
package com.netease.vshow.android.change.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.change.parser.JsonUtils;
import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class HeartbeatCallback implements JsonArrayCallback {

    final HeartbeatRunnable heartbeat;

    HeartbeatCallback(HeartbeatRunnable heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public void onFailure(String url, int statusCode, Header headers[], Throwable throwable, String responseString) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header headers[], JSONObject jsonobject) {
        int status = JsonUtils.getInteger(jsonobject, "status", Integer.valueOf(0)).intValue();
        if (status == 1) {
        }
    }
}
