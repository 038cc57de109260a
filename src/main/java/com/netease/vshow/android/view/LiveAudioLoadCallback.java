package com.netease.vshow.android.view;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

import vendor.http.client.message.HttpHeader;

class LiveAudioLoadCallback implements JsonArrayCallback {

    final LiveAudioView view;

    LiveAudioLoadCallback(LiveAudioView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String url, int statusCode, HttpHeader[] headers, Throwable exception, String response) {

    }

    @Override
    public void onSuccess( String url, int statusCode, HttpHeader[] headers, JSONObject object) {
        try {
            // String concatenation turns the boxed id into text. Any exception leaves the text
            // unchanged, and failures are ignored.
            Long id = object.g("niceRoomid");
            view.countText.setText(id + "");
        } catch (Exception e) {
        }
    }
}
