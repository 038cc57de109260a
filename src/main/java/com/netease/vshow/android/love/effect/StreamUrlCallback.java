/*
 * Receives the response to the audio URL request sent by AudioPlayersManager.play. When the
 * response carries a non-empty "url", passes it to playWithUrl for the same sound name and
 * context.
 */
package com.netease.vshow.android.love.effect;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.text.TextUtils;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class StreamUrlCallback implements JsonArrayCallback {
    final AudioPlayersManager manager;
    final Context context;
    final String soundName;

    StreamUrlCallback(AudioPlayersManager mgr, Context cxt, String value) {
        manager = mgr;
        context = cxt;
        soundName = value;
    }

    /**
     * A failed request does nothing, so the name stays in the manager's pending list.
     */
    @Override
    public void onFailure(String tag, int statusCode, Header[] headers, Throwable throwable, String responseString) {
    }

    @Override
    public void onSuccess(String tag, int statusCode, Header[] headers, JSONObject response) {
        // A response without "url" throws JSONException. The exception is swallowed, with the same
        // result as a failed request.
        try {
            String mUrl = response.getString("url");
            Logger.logInfoWithTag("LoveAudioPlayersManager", "LoveAudioPlayersManager: pullStreamUrl " + mUrl);
            if (!TextUtils.isEmpty(mUrl)) {
                manager.playWithUrl(context, soundName, mUrl);
            }
        } catch (JSONException e) {
        }
    }
}
