/*
 * Keeps the JSON object last passed to update in one static field; each call replaces the previous
 * object rather than merging keys.
 */
package com.netease.vshow.android.utils;

import org.json.JSONObject;

/**
 * Switches the server hands the app at start (such as the punch-card switch); update keeps the latest.
 */
public class Config {

    private static JSONObject values = new JSONObject();

    public static void update(JSONObject data) {
        values = data;
    }
}
