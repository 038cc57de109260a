/*
 * Mirrors the top banner listener for the side banner. The loaded image becomes activityPanel's
 * background, adText takes its colour, position and size from adJson's fontStyle, and refreshRate
 * picks either a single text request or a repeating timer. The text paths use
 * SideBannerTextCallback and SideBannerRefreshTask, which reach the activity through this
 * listener's owner. Both banner listeners write the same activity fields, so whichever loads last
 * sets the panel, the text style and the timer.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.utils.DensityUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;

import java.util.Timer;

class SideBannerImageListener extends SimpleImageLoadingListener {
    final SideBannerInfoCallback owner;
    /**
     * The side banner response's result object; only refreshRate is read from it.
     */
    final JSONObject result;

    SideBannerImageListener(SideBannerInfoCallback sidebannerinfocallback, JSONObject jsonobject) {
        super();
        owner = sidebannerinfocallback;
        result = jsonobject;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
        owner.activity.activityPanel.setBackgroundDrawable(bitmapdrawable);
        owner.activity.activityPanel.setVisibility(View.VISIBLE);
        try {
            int i = result.getInt("refreshRate");
            // fontStyle is read from the activity's adJson at load time, not from the result
            // field.
            JSONObject jsonobject = owner.activity.adJson.getJSONObject("result").getJSONObject("fontStyle");
            // All four style keys are needed; with any one missing, the text keeps its look and
            // the refresh step still runs.
            if (jsonobject.has("font_size") && jsonobject.has("y") && jsonobject.has("x") && jsonobject.has("font_color")) {
                int j = jsonobject.getInt("font_size");
                int k = jsonobject.getInt("x");
                int l = jsonobject.getInt("y");
                String s3 = jsonobject.getString("font_color");
                // A bad colour string is logged and skipped, so margins and size are still
                // applied.
                try {
                    owner.activity.adText.setTextColor(Color.parseColor(s3));
                } catch (IllegalArgumentException badColor) {
                    badColor.printStackTrace();
                } catch (StringIndexOutOfBoundsException badColor) {
                    badColor.printStackTrace();
                }
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // x and y go through DensityUtils.dpToPx to become the left and top margins.
                layoutparams.setMargins(DensityUtils.dpToPx(owner.activity, k), DensityUtils.dpToPx(owner.activity, l), 0, 0);
                owner.activity.adText.setLayoutParams(layoutparams);
                // The single-argument setTextSize interprets font_size as sp.
                owner.activity.adText.setTextSize(j);
            }
            // a refresh rate of 0 loads the text once, a positive one polls it every that many seconds
            if (i == 0) {
                String s1 = owner.activity.anchor.getUserId();
                String s2 = LoginInfo.getUserId();
                com.loopj.android.http.RequestParams requestparams = new com.loopj.android.http.RequestParams();
                requestparams.put("anchorUserId", s1);
                requestparams.put("userId", s2);
                requestparams.put("roomId", owner.activity.roomId);
                // A one-shot request keyed by anchor, logged-in user and room;
                // SideBannerTextCallback applies the returned text.
                ApiClient.postArray("http://www.live-service.example/spe-data/api/activityAppLiveConf/leftTimer.htm", requestparams, new SideBannerTextCallback(this));
            }
            if (i > 0) {
                // The single activity timer is cancelled before being replaced, so only one poll
                // runs at a time.
                if (owner.activity.timer != null) {
                    owner.activity.timer.cancel();
                    owner.activity.timer = null;
                }
                owner.activity.timer = new Timer();
                // Runs at once, then every refreshRate seconds; for example, a refreshRate of 15
                // gives a 15000 ms period. Negative rates start nothing.
                owner.activity.timer.schedule(new SideBannerRefreshTask(this), 0L, i * 1000);
            }
        } catch (org.json.JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

}
