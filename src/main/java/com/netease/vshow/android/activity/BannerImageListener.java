/*
 * Second stage of the top banner load. When the banner image arrives it becomes the background of
 * the activity's activityPanel. The ad text then takes its style from the fontStyle block of the
 * stored ad JSON, and the result's refreshRate decides whether the text is fetched once or on a
 * repeating timer. The owning BannerInfoCallback supplies the activity, and this listener is
 * passed on to BannerTextCallback and BannerRefreshTimerTask so they can reach it too. A missing
 * refreshRate or fontStyle aborts all later steps through the outer catch, but the panel has
 * already been shown by then.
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

class BannerImageListener extends SimpleImageLoadingListener {
    final BannerInfoCallback owner;
    /**
     * The banner response's result object; here only its refreshRate is read.
     */
    final JSONObject result;

    BannerImageListener(BannerInfoCallback bannerinfocallback, JSONObject jsonobject) {
        super();
        owner = bannerinfocallback;
        result = jsonobject;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
        owner.activity.activityPanel.setBackgroundDrawable(bitmapdrawable);
        owner.activity.activityPanel.setVisibility(View.VISIBLE);
        try {
            int i = result.getInt("refreshRate");
            // fontStyle comes from the activity's adJson, the full response that the info callback
            // stores before starting this image load, not from the result field.
            JSONObject jsonobject = owner.activity.adJson.getJSONObject("result").getJSONObject("fontStyle");
            // Styling applies only when all four keys are present; otherwise adText keeps its
            // current look and the refresh logic below still runs.
            if(jsonobject.has("font_size") && jsonobject.has("y") && jsonobject.has("x") && jsonobject.has("font_color")) {
                int j = jsonobject.getInt("font_size");
                int k  = jsonobject.getInt("x");
                int l  = jsonobject.getInt("y");
                String s3 = jsonobject.getString("font_color");
                // A malformed colour string is logged and skipped, so position and size are still
                // applied.
                try {
                    owner.activity.adText.setTextColor(Color.parseColor(s3));
                } catch (IllegalArgumentException badColor) {
                    badColor.printStackTrace();
                } catch (StringIndexOutOfBoundsException badColor) {
                    badColor.printStackTrace();
                }
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // x and y pass through DensityUtils.dpToPx and become the left and top margins;
                // the right and bottom margins stay 0.
                layoutparams.setMargins(DensityUtils.dpToPx(owner.activity, k), DensityUtils.dpToPx(owner.activity, l), 0, 0);
                owner.activity.adText.setLayoutParams(layoutparams);
                // With a single number, setTextSize uses scaled-pixel units, so font_size is taken
                // as sp.
                owner.activity.adText.setTextSize(j);
            }
            // a refresh rate of 0 loads the text once, a positive one polls it every that many seconds
            if(i == 0) {
                String s1 = owner.activity.anchor.getUserId();
                String s2 = LoginInfo.getUserId();
                com.loopj.android.http.RequestParams requestparams = new com.loopj.android.http.RequestParams();
                requestparams.put("anchorUserId", s1);
                requestparams.put("userId", s2);
                requestparams.put("roomId", owner.activity.roomId);
                // A one-shot request carrying the anchor, the logged-in user and the room;
                // BannerTextCallback writes the returned text into adText.
                ApiClient.postArray("http://www.live-service.example/spe-data/api/activityAppLiveConf/leftTimer.htm", requestparams, new BannerTextCallback(this));
            }
            if(i > 0) {
                // The activity holds a single timer, so any earlier one is cancelled before it is
                // replaced and never polls alongside the new one.
                if(owner.activity.timer != null) {
                    owner.activity.timer.cancel();
                    owner.activity.timer = null;
                }
                owner.activity.timer = new Timer();
                // The first run is immediate (delay 0L), then it repeats every refreshRate
                // seconds; for example, a refreshRate of 30 gives a 30000 ms period. A negative
                // rate takes neither branch.
                owner.activity.timer.schedule(new BannerRefreshTimerTask(this), 0L, i * 1000);
            }
        } catch(org.json.JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
