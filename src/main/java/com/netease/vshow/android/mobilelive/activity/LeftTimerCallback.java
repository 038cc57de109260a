/*
 * Receives the left-timer reply and writes its text field into the activity's banner text view,
 * which it reaches through the task that sent the request. A failed request, or a reply without
 * text, leaves the banner unchanged.
 */
package com.netease.vshow.android.mobilelive.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.vshow.android.http.JsonArrayCallback;
import cz.msebera.android.httpclient.Header;

class LeftTimerCallback implements JsonArrayCallback {

    final LeftTimerTask task;

    LeftTimerCallback (LeftTimerTask task) {
        this.task = task;
    }

    @Override
    public void onFailure (String arg0, int arg1, Header[] arg2, Throwable arg3, String arg4) {
    }

    @Override
    public void onSuccess(String arg0, int arg1, Header[] arg2, JSONObject object) {

        try {
            String text = object.getString("text");
            task.owner.leftBannerImageListener.leftBannerCallback.mlLiveActivity.activityBannerText.setText(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
