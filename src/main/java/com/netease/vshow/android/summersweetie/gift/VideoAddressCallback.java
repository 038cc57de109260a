/*
 * Receives the response to the background-video request made by LiveActionController and hands its
 * videoAddress string to the player with type 1.
 */
package com.netease.vshow.android.summersweetie.gift;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

class VideoAddressCallback implements JsonArrayCallback {
    final LiveActionController controller;

    VideoAddressCallback(LiveActionController controller) {
        this.controller = controller;
    }

    /**
     * The body is empty, so a failed request leaves playback as it was.
     */
    @Override
    public void onFailure(String s, int i, Header[] aheader, Throwable throwable, String s1) {
    }

    @Override
    public void onSuccess(String s, int i, Header[] aheader, JSONObject jsonobject) {
        try {
            String s1 = jsonobject.getString("videoAddress");
            controller.activity.getPlayerComponent().playUrlWithType(s1, 1);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
