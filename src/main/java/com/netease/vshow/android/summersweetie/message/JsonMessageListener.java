/*
 * Declares a callback for a message made of two JSON objects, a String and an int.
 */
package com.netease.vshow.android.summersweetie.message;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonMessageListener {
    public abstract void onMessage(JSONObject jsonobject, String s, int i, JSONObject jsonobject1) throws JSONException;
}
