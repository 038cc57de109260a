/*
 * Logs the live-end reply and, when its status is 1, passes the liveData duration and giftScore to
 * owner.updateTimeDisplay. Any other status, or a failed request, leaves the display alone.
 */
package com.netease.vshow.android.laixiu.component;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LiveEndCallback implements JsonArrayCallback {
    final LiveFinishComponent owner;

    LiveEndCallback(LiveFinishComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject data) {
        Logger.logTrace("接口返回：LiveEndData " + data.toString());
        // A missing or mistyped field throws JSONException, which is printed and skips the update.
        try {
            if (data.getInt("status") == 1) {
                JSONObject liveData = data.getJSONObject("liveData");
                long duration = liveData.getLong("duration");
                int score = liveData.getInt("giftScore");
                owner.updateTimeDisplay(duration, score);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
