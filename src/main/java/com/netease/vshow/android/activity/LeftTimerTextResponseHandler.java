/*
 * Handles the single timer-text reply requested when refreshRate is 0 and writes its text field
 * into the activity's adText.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LeftTimerTextResponseHandler implements JsonArrayCallback {
    final LeftTimerImageListener parent;

    LeftTimerTextResponseHandler(LeftTimerImageListener parent2) {
        this.parent = parent2;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // A reply with no text key only logs the exception, and request failures are ignored,
            // so adText keeps its previous content.
            this.parent.parent.activity.adText.setText(response.getString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String result) {
    }
}
