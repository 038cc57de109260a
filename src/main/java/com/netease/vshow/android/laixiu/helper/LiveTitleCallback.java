/*
 * Interprets the set-live-title response. Status 1 reports success, and when the session has a
 * user id it also clears the cached cover first. Any other status reports the server's msg.
 */
package com.netease.vshow.android.laixiu.helper;

import android.content.Context;

import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LiveTitleCallback implements HttpCallback {
    final Context context;
    final ResultCallback callback;

    LiveTitleCallback(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode) {
        // The HTTP status code is not passed on.
        callback.onComplete(false, null, null);
    }

    @Override
    public void onSuccess(String response) {
        Logger.logTrace("接口返回：setLiveTitle " + response.toString());
        try {
            JSONObject json = new JSONObject(response);
            // getInt and getString throw when status or msg is missing; the catch below then
            // reports failure with that exception.
            if (json.getInt("status") == 1) {
                if (AnchorSession.getInstance().hasUserId()) {
                    LiveRoomHelper.clearCoverCache(context);
                }
                callback.onComplete(true, null, null);
            } else {
                String errorMsg = json.getString("msg");
                callback.onComplete(false, errorMsg, null);
            }
        } catch (JSONException e) {
            callback.onComplete(false, null, e);
        }
    }
}
