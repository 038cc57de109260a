/*
 * Declares a callback that receives one JSON response object.
 */
package com.netease.vshow.android.summersweetie.message;

import org.json.JSONObject;

public interface JsonResponseListener {
    public abstract void onResponse(JSONObject jsonobject);
}
