/*
 * Callback for the room's part images. The left, right and middle URLs are displayed in three side
 * icons, the banner is shown and the gift skin hidden. The activity's flags then record that part
 * images, not the skin, are on screen. SkinConfigCallback sets the opposite state.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

class PartImageCallback implements JsonArrayCallback {
    final LiveActivity activity;

    PartImageCallback(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String msg) {

    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject json) {
        try {
            // All three keys are read before any image is displayed, so a missing key leaves every
            // icon and flag unchanged; the exception is swallowed.
            String left = json.getString("left");
            String right = json.getString("right");
            String middle = json.getString("middle");

            // Middle goes to sideIcon7, left to sideIcon8 and right to sideIcon3.
            ImageLoader.getInstance().displayImage(middle, activity.sideIcon7);
            ImageLoader.getInstance().displayImage(left, activity.sideIcon8);
            ImageLoader.getInstance().displayImage(right, activity.sideIcon3);
            activity.setBannerVisible(true);
            activity.setGiftSkinVisible(false);
            activity.partImagesShown = true;
            activity.skinShown = false;
        } catch (Exception e) {

        }
    }
}
