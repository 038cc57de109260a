/*
 * Thin read wrapper around one JSON object reply.
 */
package com.netease.vshow.android.net;

import org.json.JSONObject;

/**
 * The JSON object a request answered, read by field (the old home screen's requests).
 */
public class JsonResponse {

    private final JSONObject data;

    JsonResponse(JSONObject data) {
        this.data = data;
    }

    /** The field's value, or null when the reply lacks it. */
    public Object getData(String name) {
        return data.opt(name);
    }

    /**
     * Returns the held object itself, so changes made through it are seen by getData.
     */
    public JSONObject getDataJSONObject() {
        return data;
    }
}
