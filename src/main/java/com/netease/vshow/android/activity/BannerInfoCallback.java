/*
 * HTTP callback that starts the top banner. On a response whose respCode is 200 it stores the
 * whole response as the activity's adJson, makes sure the result's picUrl carries a scheme, and
 * loads that image, handing the result object to BannerImageListener. Other codes and failed
 * requests are ignored.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

class BannerInfoCallback implements JsonArrayCallback {
    final LiveActivity activity;

    BannerInfoCallback(LiveActivity liveactivity) {
        super();
        activity = liveactivity;
    }

    @Override
    public void onFailure(String s, int i, Header[] arrhttpheader, Throwable throwable, String s1) {
    }

    @Override
    public void onSuccess(String s, int i, Header[] arrhttpheader, JSONObject jsonobject) {
        try {
            if(jsonobject.getInt("respCode") == 200) {
                // Stored before the image load starts, because BannerImageListener later reads
                // fontStyle from adJson.
                activity.adJson = jsonobject;
                JSONObject jsonobject1 = jsonobject.getJSONObject("result");
                String s2 = jsonobject1.getString("picUrl");
                if(!s2.contains("http://") && !s2.contains("https://"))
                    s2 = (new StringBuilder()).append("http://").append(s2).toString();
                if(!TextUtils.isEmpty(s2))
                    ImageLoader.getInstance().loadImage(s2, new BannerImageListener(this, jsonobject1));
            }
        } catch(org.json.JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
