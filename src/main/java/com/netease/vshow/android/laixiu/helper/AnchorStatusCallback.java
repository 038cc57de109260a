/*
 * Turns the anchor-status response into AnchorSession state, then reports success only when status
 * is 1. Missing fields take defaults: status -1, isAnchor and verifyStatus 0, isRecommend false.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.util.EntityParser;

import org.json.JSONObject;

final class AnchorStatusCallback implements JsonArrayCallback {

    final ResultCallback callback;

    AnchorStatusCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String errorResponse) {
        // A network failure leaves AnchorSession untouched and passes on the throwable.
        callback.onComplete(false, null, throwable);
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        int error = EntityParser.optInt(response, "status", -1);
        int isAnchor = EntityParser.optInt(response, "isAnchor", 0);
        int verifyStatus = EntityParser.optInt(response, "verifyStatus", 0);
        boolean isRecommend = EntityParser.optBoolean(response, "isRecommend", false);
        AnchorSession anchorSession = AnchorSession.getInstance();
        // The session is written before the callback runs, even when status is not 1. For example,
        // {"status":1,"isAnchor":1} sets state 1, mode 1, flag false and count 0, then reports
        // true.
        anchorSession.setState(error);
        anchorSession.setMode(isAnchor);
        anchorSession.setLoginFlag(isRecommend);
        anchorSession.setCount(verifyStatus);
        callback.onComplete(error == 1, null, null);
    }
}
