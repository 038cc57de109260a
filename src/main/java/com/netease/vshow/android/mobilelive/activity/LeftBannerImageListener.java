/*
 * Once the banner image loads, sets it as the banner background and styles the banner text from
 * fontStyle in the activity's stored response. It then fetches the text either once or on a
 * repeating timer, depending on refreshRate in body. The activity is always reached through the
 * LeftBannerCallback that created this listener. A refreshRate of 0 posts one text request,
 * answered by LeftTextCallback. A positive value replaces the activity's shared refreshTimer with
 * a LeftRefreshTask that fires at once and then every refreshRate seconds. A negative value stops
 * after styling.
 */
package com.netease.vshow.android.mobilelive.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;

class LeftBannerImageListener extends SimpleImageLoadingListener {

	final LeftBannerCallback leftBannerCallback;

	final JSONObject body;

	LeftBannerImageListener(LeftBannerCallback leftBannerCallback,
			JSONObject body) {
		this.leftBannerCallback = leftBannerCallback;
		this.body = body;
	}

	@Override
	public void onLoadingComplete(String imageUri, View paramView,
			Bitmap paramBitmap) {
		BitmapDrawable bg = new BitmapDrawable(paramBitmap);
		this.leftBannerCallback.mlLiveActivity.activityBanner
				.setBackgroundDrawable(bg);
		this.leftBannerCallback.mlLiveActivity.activityBanner
				.setVisibility(View.VISIBLE);
		try {
			// Read first, so a missing refreshRate throws and skips both styling and the text
			// fetch, while the image stays visible.
			int interval = this.body.getInt("refreshRate");
			JSONObject style = this.leftBannerCallback.mlLiveActivity.activityResponse
					.getJSONObject("result").getJSONObject("fontStyle");
			// All four keys must be present. If any is missing, the text keeps its current color,
			// position and size.
			if (style.has("font_size")
					&& style.has("y")
					&& style.has("x")
					&& style.has("font_color")) {
				int fontSize = style.getInt("font_size");
				int x = style.getInt("x");
				int y = style.getInt("y");
				String fontColor = style.getString("font_color");
				// A malformed color string is skipped and the current text color stays.
				try {
					this.leftBannerCallback.mlLiveActivity.activityBannerText
							.setTextColor(Color.parseColor(fontColor));
				} catch (IllegalArgumentException badColor) {
					badColor.printStackTrace();
				} catch (StringIndexOutOfBoundsException badColor) {
					badColor.printStackTrace();
				}
				// -2 is WRAP_CONTENT for both dimensions. x and y go through DensityUtils.dpToPx
				// and become the left and top margins.
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
						-2, -2);
				ll.setMargins(DensityUtils
						.dpToPx(this.leftBannerCallback.mlLiveActivity,
								x), DensityUtils
						.dpToPx(this.leftBannerCallback.mlLiveActivity,
								y), 0, 0);
				this.leftBannerCallback.mlLiveActivity.activityBannerText
						.setLayoutParams(ll);
				// The one-argument setTextSize takes scaled pixels (sp).
				this.leftBannerCallback.mlLiveActivity.activityBannerText
						.setTextSize(fontSize);
			}
			if (interval == 0) {
				String anchorID = this.leftBannerCallback.mlLiveActivity.anchor
						.getUserId();
				String userID = LoginInfo.getUserId();
				RequestParams localRequestParams = new RequestParams();
				localRequestParams.put("anchorUserId", anchorID);
				localRequestParams.put("userId", userID);
				localRequestParams.put("roomId",
						this.leftBannerCallback.mlLiveActivity.roomId);
				ApiClient.postArray("http://www.bobo.com/spe-data/api/activityAppLiveConf/leftTimer.htm", localRequestParams,
						new LeftTextCallback(this));
			}
			if (interval > 0) {
				// Cancelling the earlier timer means the activity runs only one refresh loop, even
				// if a banner loads more than once.
				if (this.leftBannerCallback.mlLiveActivity.refreshTimer != null) {
					this.leftBannerCallback.mlLiveActivity.refreshTimer
							.cancel();
					this.leftBannerCallback.mlLiveActivity.refreshTimer = null;
				}
				this.leftBannerCallback.mlLiveActivity.refreshTimer = new Timer();
				// The period is in milliseconds, e.g. refreshRate 5 gives 5000 ms. The first run
				// is immediate because the delay is 0.
				this.leftBannerCallback.mlLiveActivity.refreshTimer
						.schedule(new LeftRefreshTask(this), 0L,
								interval * 1000);
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}

}
