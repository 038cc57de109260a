/*
 * Starts the side banner. A respCode of 200 stores the response as adJson, makes sure picUrl
 * carries a scheme, logs it and loads the image into a SideBannerImageListener that holds the
 * result object. Because the top banner callback also writes adJson, the listener styles the text
 * from whichever response was stored last.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

class SideBannerInfoCallback implements JsonArrayCallback {
    final LiveActivity activity;

    SideBannerInfoCallback(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1) {
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject) {
        try {
            if (jsonobject.getInt("respCode") == 200) {
                activity.adJson = jsonobject;
                JSONObject jsonobject1 = jsonobject.getJSONObject("result");
                String s2 = jsonobject1.getString("picUrl");
                if (!s2.contains("http://") && !s2.contains("https://"))
                    s2 = (new StringBuilder()).append("http://").append(s2).toString();
                Logger.logDebugWithTag("imageUrl", (new StringBuilder()).append("left url=").append(s2).toString());
                if (!TextUtils.isEmpty(s2))
                    ImageLoader.getInstance().loadImage(s2, new SideBannerImageListener(this, jsonobject1));
            }

        }

        catch (org.json.JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
