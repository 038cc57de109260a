package com.netease.vshow.android.mobilelive.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class TopBannerCallback implements JsonArrayCallback {

	final MLLiveActivity mlLiveActivity;

	TopBannerCallback(MLLiveActivity mlLiveActivity) {
		this.mlLiveActivity = mlLiveActivity;
	}

	@Override
	public void onFailure(String s, int code, Header[] header,
			Throwable t, String desc) {
	}

	@Override
	public void onSuccess(String s, int code, Header[] header,
			JSONObject res) {
		try {
			int respCode = res.getInt("respCode");
			if (respCode == 200) {
				// Must be set before the image finishes loading, since TopBannerImageListener
				// reads fontStyle back from this field.
				this.mlLiveActivity.activityResponse = res;
				JSONObject jsonObject = res.getJSONObject("result");
				String imageUrl = jsonObject.getString("picUrl");
				if (!imageUrl.contains("http://") && !imageUrl.contains("https://"))
					imageUrl = new StringBuilder().append("http://")
							.append(imageUrl).toString();
				if (!TextUtils.isEmpty(imageUrl))
					ImageLoader.getInstance().loadImage(
							imageUrl,
							new TopBannerImageListener(this, jsonObject));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
