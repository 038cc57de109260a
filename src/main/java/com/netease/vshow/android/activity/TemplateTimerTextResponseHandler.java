/*
 * Handles the one-off timer-text reply that TemplateTimerImageListener requests when refreshRate
 * is 0, and writes its text field into adText.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TemplateTimerTextResponseHandler implements JsonArrayCallback {
    final TemplateTimerImageListener listener;

    TemplateTimerTextResponseHandler(TemplateTimerImageListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // A reply with no text key is logged and adText keeps its previous text; request
            // failures are ignored.
            this.listener.parent.activity.adText.setText(response.getString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String result) {
    }
}
