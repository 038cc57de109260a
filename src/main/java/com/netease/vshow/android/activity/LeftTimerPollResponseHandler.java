/*
 * Receives each periodic timer-text reply sent by LeftTimerPollRunnable and writes its text field
 * into the activity's adText, which it reaches through the runnable, task, listener and handler
 * chain.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LeftTimerPollResponseHandler implements JsonArrayCallback {
    final LeftTimerPollRunnable runnable;

    LeftTimerPollResponseHandler(LeftTimerPollRunnable runnable2) {
        this.runnable = runnable2;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            // A reply with no text key is logged and the previous text stays; request failures
            // change nothing.
            this.runnable.task.listener.parent.activity.adText.setText(response.getString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String result) {
    }
}
