/*
 * After the top banner image loads, sets it as the banner background and applies fontStyle from
 * the activity's stored response to the banner text. It then gets the text according to
 * refreshRate in body. A value of 0 sends one request, answered by TopTextCallback. A positive
 * value replaces the activity's shared refreshTimer with a TopRefreshTask that fires at once and
 * then every refreshRate seconds; each tick posts a TopRefreshRunnable to the UI thread. Negative
 * values stop after styling. The activity is always reached through topBannerCallback.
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

class TopBannerImageListener extends SimpleImageLoadingListener {

	final TopBannerCallback topBannerCallback;

	final JSONObject body;

	TopBannerImageListener(TopBannerCallback topBannerCallback,
			JSONObject body) {
		this.topBannerCallback = topBannerCallback;
		this.body = body;
	}

	@Override
	public void onLoadingComplete(String imageUri, View paramView,
			Bitmap paramBitmap) {
		BitmapDrawable bg = new BitmapDrawable(paramBitmap);
		this.topBannerCallback.mlLiveActivity.activityBanner
				.setBackgroundDrawable(bg);
		this.topBannerCallback.mlLiveActivity.activityBanner
				.setVisibility(View.VISIBLE);
		try {
			// A missing refreshRate aborts the whole try block, skipping both styling and the text
			// fetch, while the image remains visible.
			int interval = this.body.getInt("refreshRate");
			JSONObject style = this.topBannerCallback.mlLiveActivity.activityResponse
					.getJSONObject("result").getJSONObject("fontStyle");
			// Styling applies only when all four keys exist. A partial style leaves the text's
			// color, position and size unchanged.
			if (style.has("font_size")
					&& style.has("y")
					&& style.has("x")
					&& style.has("font_color")) {
				int fontSize = style.getInt("font_size");
				int x = style.getInt("x");
				int y = style.getInt("y");
				String fontColor = style.getString("font_color");
				// Color.parseColor throws IllegalArgumentException on an unrecognized format, in
				// which case the current text colour is kept.
				try {
					this.topBannerCallback.mlLiveActivity.activityBannerText
							.setTextColor(Color.parseColor(fontColor));
				} catch (IllegalArgumentException localIllegalArgumentException) {
					localIllegalArgumentException.printStackTrace();
				} catch (StringIndexOutOfBoundsException localStringIndexOutOfBoundsException) {
					localStringIndexOutOfBoundsException.printStackTrace();
				}
				// Both dimensions are WRAP_CONTENT (-2). x and y, converted by
				// DensityUtils.dpToPx, become the left and top margins.
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
						-2, -2);
				ll.setMargins(DensityUtils
						.dpToPx(this.topBannerCallback.mlLiveActivity,
								x), DensityUtils
						.dpToPx(this.topBannerCallback.mlLiveActivity,
								y), 0, 0);
				this.topBannerCallback.mlLiveActivity.activityBannerText
						.setLayoutParams(ll);
				this.topBannerCallback.mlLiveActivity.activityBannerText
						.setTextSize(fontSize);
			}
			if (interval == 0) {
				String anchorID = this.topBannerCallback.mlLiveActivity.anchor
						.getUserId();
				String userID = LoginInfo.getUserId();
				RequestParams localRequestParams = new RequestParams();
				localRequestParams.put("anchorUserId", anchorID);
				localRequestParams.put("userId", userID);
				localRequestParams.put("roomId",
						this.topBannerCallback.mlLiveActivity.roomId);
				ApiClient.postArray("http://www.bobo.com/spe-data/api/activityAppLiveConf/leftTimer.htm", localRequestParams,
						new TopTextCallback(this));
			}
			if (interval > 0) {
				// refreshTimer is the same activity field the left banner flow uses, so starting
				// here cancels any loop either flow started before.
				if (this.topBannerCallback.mlLiveActivity.refreshTimer != null) {
					this.topBannerCallback.mlLiveActivity.refreshTimer
							.cancel();
					this.topBannerCallback.mlLiveActivity.refreshTimer = null;
				}
				this.topBannerCallback.mlLiveActivity.refreshTimer = new Timer();
				// refreshRate 3 gives a 3000 ms period, after an immediate first run because the
				// delay is 0.
				this.topBannerCallback.mlLiveActivity.refreshTimer
						.schedule(new TopRefreshTask(this), 0L,
								interval * 1000);
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
