/*
 * Handles the left banner configuration response. When respCode is 200 it stores the whole
 * response on the activity, makes sure the picture URL has a scheme, and starts an image load
 * whose listener builds the banner. Any other respCode, or a failed request (onFailure is empty),
 * leaves the banner as it was.
 */
package com.netease.vshow.android.mobilelive.activity;

import cz.msebera.android.httpclient.Header;

import android.text.TextUtils;

import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class LeftBannerCallback implements JsonArrayCallback {

	final MLLiveActivity mlLiveActivity;

	LeftBannerCallback(MLLiveActivity mlLiveActivity) {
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
				// Must be set before the image load finishes, because LeftBannerImageListener
				// reads fontStyle back from this field.
				this.mlLiveActivity.activityResponse = res;
				JSONObject jsonObject = res.getJSONObject("result");
				String imageUrl = jsonObject.getString("picUrl");
				if (!imageUrl.contains("http://") && !imageUrl.contains("https://"))
					imageUrl = new StringBuilder().append("http://")
							.append(imageUrl).toString();
				Logger.logDebugWithTag("imageUrl", "left url=" + imageUrl);
				if (!TextUtils.isEmpty(imageUrl))
					ImageLoader.getInstance().loadImage(
							imageUrl,
							new LeftBannerImageListener(this,
									jsonObject));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
