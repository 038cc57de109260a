/*
 * Base JsonMessageListener that runs each message through shouldHandle before passing it to the
 * subclass's handleJson. By default shouldHandle accepts every message.
 */
package com.netease.vshow.android.summersweetie.message;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonListener implements JsonMessageListener {
    public AbstractJsonListener() {
    }

    public abstract void handleJson(JSONObject jsonobject, int i, JSONObject jsonobject1) throws JSONException;

    @Override
    public void onMessage(JSONObject jsonobject, String s, int i, JSONObject jsonobject1) throws JSONException {
        // The String argument is used only by this filter; handleJson never receives it.
        if (shouldHandle(s, i))
            handleJson(jsonobject, i, jsonobject1);
    }

    public boolean shouldHandle(String s, int i) {
        return true;
    }
}
