/*
 * HTTP callback that reads the niceRoomid number from a successful JSON response and shows it in
 * the view's count text. Failed requests change nothing.
 */
package com.netease.vshow.android.view;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class LiveAudioLoadCallback implements JsonArrayCallback {

    final LiveAudioView view;

    LiveAudioLoadCallback(LiveAudioView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable exception, String response) {

    }

    @Override
    public void onSuccess( String url, int statusCode, Header[] headers, JSONObject object) {
        try {
            // getLong throws if the key is absent or not numeric; the empty catch then leaves the
            // text unchanged.
            Long id = object.getLong("niceRoomid");
            view.countText.setText(id + "");
        } catch (Exception e) {
        }
    }
}
