package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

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
class TemplateImageResponseHandler implements JsonArrayCallback {
    final FamilyActivity activity;

    TemplateImageResponseHandler(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
        try {
            if (response.getInt("respCode") == 200) {
                // adJson is set before the load starts because the listener reads fontStyle from
                // it.
                this.activity.adJson = response;
                JSONObject result = response.getJSONObject("result");
                String picUrl = result.getString("picUrl");
                if (!picUrl.contains("http://") && !picUrl.contains("https://")) {
                    picUrl = "http://" + picUrl;
                }
                Logger.logDebugWithTag("imageUrl", "left url=" + picUrl);
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageLoader.getInstance().loadImage(picUrl, new TemplateTimerImageListener(this, result));
                }
            }
        } catch (JSONException e) {
            // A missing respCode, result or picUrl is logged, and the load is skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable, String result) {
    }
}
