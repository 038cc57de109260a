/*
 * Abstract request callback that wraps each successful JSON object reply in a JsonResponse and
 * passes it to the subclass's onSuccess(JsonResponse); onFailure is empty, so a subclass never
 * learns of a failed request.
 */
package com.netease.vshow.android.net;

import android.content.Context;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * A request callback that hands the answered JSON object on as a JsonResponse; a failed request is dropped.
 */
public abstract class JsonResponseHandler implements JsonArrayCallback {

    public JsonResponseHandler(Context context) {
    }

    public abstract void onSuccess(JsonResponse response);

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        // The wrapper keeps this same JSONObject; no copy is made.
        onSuccess(new JsonResponse(response));
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
    }
}
