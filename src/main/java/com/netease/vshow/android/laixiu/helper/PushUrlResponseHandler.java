/*
 * Turns the createLive reply into one DetailedResultCallback call. That call carries success, the
 * passed-through loading-dialog flag, a message resource id and, on success, the push URL.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.R;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.util.EntityParser;
import com.netease.vshow.android.laixiu.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class PushUrlResponseHandler implements JsonArrayCallback {
    final DetailedResultCallback callback;
    final boolean showLoadingDialog;

    PushUrlResponseHandler(DetailedResultCallback callback, boolean showLoadingDialog) {
        this.callback = callback;
        this.showLoadingDialog = showLoadingDialog;
    }

    @Override
    public void onSuccess(String content, int code, Header[] hdrs, JSONObject obj) {
        String pushurl = null;
        // resid doubles as the outcome: 0 means success, and any other value is the message to
        // show.
        int resid = R.string.config_stream_server_failure;
        try {
            // A missing or non-numeric error field throws, is logged, and leaves the default
            // failure message.
            int error = obj.getInt("error");
            if (error == 0) {
                pushurl = EntityParser.optString(obj, "pushurl");
                resid = 0;
            } else if (error == -1) {
                resid = R.string.no_auth;
            } else if (error == -2) {
                resid = R.string.no_enter_right;
            } else if (error != 404) {
                resid = R.string.config_stream_server_failure;
            }
        } catch (JSONException e) {
            Logger.logThrowable(e);
        }
        callback.onOutcomeDetailed(resid == 0, showLoadingDialog, resid, pushurl, null);
    }

    @Override
    public void onFailure(String content, int code, Header[] hdrs, Throwable thw, String detail) {
        // Transport failures always report the server failure message with no push URL.
        callback.onOutcomeDetailed(false, showLoadingDialog, R.string.config_stream_server_failure, null, null);
    }
}
