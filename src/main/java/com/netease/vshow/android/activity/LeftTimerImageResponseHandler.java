package com.netease.vshow.android.activity;

import a.a.a.a.e_2;

import android.text.TextUtils;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置的回调
 *
 */
class LeftTimerImageResponseHandler implements JsonArrayCallback {
    /**
     * Loads the ad banner configuration, then its image.
     */
    final FamilyActivity activity;

    LeftTimerImageResponseHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(String url, int statusCode, e_2[] headers, JSONObject response) {
        try {
            if (response.d("respCode") == 200) {
                // adJson is stored before the image loads, because the image listener reads
                // fontStyle from it.
                this.activity.adJson = response;
                JSONObject result = response.f("result");
                String picUrl = result.h("picUrl");
                if (!picUrl.contains("http://")) {
                    picUrl = "http://" + picUrl;
                }
                Logger.logDebugWithTag("imageUrl", "left url=" + picUrl);
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageLoader.getInstance().loadImage(picUrl, new LeftTimerImageListener(this, result));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, e_2[] headers, Throwable throwable, String result) {
    }
}
