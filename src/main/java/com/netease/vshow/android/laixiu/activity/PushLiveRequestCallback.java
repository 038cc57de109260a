/*
 * Records the outcome of the live request in ExitLiveGuard. On both success and failure it then
 * requests the finish summary and calls delayStart.
 */
package com.netease.vshow.android.laixiu.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.helper.ExitLiveGuard;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PushLiveRequestCallback implements JsonArrayCallback {
    final PushLiveActivity activity;

    PushLiveRequestCallback(PushLiveActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String content) {
        this.activity.delayStart(this.activity);
        this.activity.finishComponent.requestSummary();
        ExitLiveGuard.getInstance().saveExitState(false);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // A missing or null error key saves no state at all. An error of 0 saves true, and any
            // other code saves false.
            if (!response.isNull("error")) {
                if (response.getInt("error") == 0) {
                    Logger.logDebugTagged("liveDebug", "onSuccess--->");
                    ExitLiveGuard.getInstance().saveExitState(true);
                } else {
                    ExitLiveGuard.getInstance().saveExitState(false);
                }
            }
        } catch (JSONException e) {
            // An error value that cannot be read as an integer is saved as false.
            e.printStackTrace();
            ExitLiveGuard.getInstance().saveExitState(false);
        }
        // On success the summary is requested before delayStart; on failure the two calls run in
        // the opposite order.
        this.activity.finishComponent.requestSummary();
        this.activity.delayStart(this.activity);
    }
}
