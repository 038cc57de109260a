/*
 * Handles the answer to a CDN pull-URL request. When status is 1 it stores the returned cdnPullUrl
 * on the owning LiveMessageHandler's activity and starts playback through that activity's player
 * fragment. Any other status, a failed request or a JSON error leaves playback untouched.
 */
package com.netease.vshow.android.message;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class CdnPullUrlHandler implements JsonArrayCallback {
    final LiveMessageHandler owner;

    CdnPullUrlHandler(LiveMessageHandler owner) {
        this.owner = owner;
    }

    /**
     * Failures are ignored on purpose of nothing shown here; the player keeps whatever address it
     * already had.
     */
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String responseBody) {
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject resp) {
        try {
            // getInt throws JSONException when status is missing, and the catch below swallows it
            // after printing the trace.
            int status = resp.getInt("status");
            if (status == 1) {
                String cdnPullUrl = resp.getString("cdnPullUrl");
                Logger.logInfoWithTag("cdnPullUrl", "cdnPullUrl: " + cdnPullUrl);
                // switch playback to the newly returned CDN address
                this.owner.activity.setCdnPullUrl(cdnPullUrl);
                this.owner.activity.getPlayerFragment().startPlayback();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
