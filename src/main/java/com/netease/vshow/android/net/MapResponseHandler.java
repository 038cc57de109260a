/*
 * Abstract request callback that copies the top-level fields of a successful JSON object reply
 * into a new HashMap and passes it to onSuccess(Map); onFailure is empty, so failed requests are
 * ignored.
 */
package com.netease.vshow.android.net;

import android.content.Context;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * A request callback that hands the answered JSON object on as a map of its fields (numbers as Integer where they
 * fit); a failed request is dropped.
 */
public abstract class MapResponseHandler implements JsonArrayCallback {

    public MapResponseHandler(Context context) {
    }

    public abstract void onSuccess(Map data);

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        Map<String, Object> data = new HashMap<String, Object>();
        // Only the top level is copied: nested objects and arrays stay JSONObject and JSONArray, a
        // JSON null stays JSONObject.NULL, numbers keep the type opt returns, and the HashMap
        // keeps no field order.
        Iterator<String> keys = response.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            data.put(key, response.opt(key));
        }
        onSuccess(data);
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable e, String errorResponse) {
    }
}
