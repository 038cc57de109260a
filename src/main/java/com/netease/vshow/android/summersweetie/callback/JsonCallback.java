/*
 * Declares a callback that takes one parsed JSON object and may throw JSONException.
 */
package com.netease.vshow.android.summersweetie.callback;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonCallback {
    public abstract void handleResponse(JSONObject jsonobject) throws JSONException;
}
