/*
 * Room skin config callback. With code 200 it copies the skin's five part URLs, the giver name,
 * the display flag and an optional giver colour into the activity's roomSkin. It then hides the
 * banner, shows the gift skin and sets the two flags the opposite way from PartImageCallback. A
 * null or absent skin still switches to skin mode and leaves roomSkin untouched.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONObject;

class SkinConfigCallback implements JsonArrayCallback {
    final LiveActivity activity;

    SkinConfigCallback(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1) {
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject) {
        try {
            // A field missing partway through leaves roomSkin partly updated and skips the
            // visibility switch, because the exception is swallowed.
            if (jsonobject.getInt("code") == 200) {
                if (!jsonobject.isNull("skin")) {
                    JSONObject jsonobject1 = jsonobject.getJSONObject("skin");
                    activity.roomSkin.setLeftPartUrl(jsonobject1.getString("android_left_part"));
                    activity.roomSkin.setRightPartUrl(jsonobject1.getString("android_right_part"));
                    activity.roomSkin.setMiddlePartUrl(jsonobject1.getString("android_middle_part"));
                    activity.roomSkin.setFocusPartUrl(jsonobject1.getString("android_interest_part"));
                    activity.roomSkin.setHeadringPartUrl(jsonobject1.getString("android_headring_part"));
                    activity.roomSkin.setGiver(jsonobject1.getString("giver"));
                    boolean flag;
                    // Only a displayGiver of exactly 1 turns the giver display on; 0, 2 or any
                    // other number turns it off.
                    if(jsonobject1.getInt("displayGiver") == 1)
                        flag = true;
                    else
                        flag = false;

                    activity.roomSkin.setDisplayGiver(flag);
                    // giverColor is optional; when it is null or absent, roomSkin keeps its
                    // previous colour.
                    if (!jsonobject1.isNull("giverColor"))
                        activity.roomSkin.setGiverColor(jsonobject1.getString("giverColor"));
                }
                activity.setBannerVisible(false);
                activity.setGiftSkinVisible(true);
                activity.partImagesShown = false;
                activity.skinShown = true;
            }
        } catch (Exception exception) {
        }
    }
}
