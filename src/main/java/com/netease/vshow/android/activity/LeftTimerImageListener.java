/*
 * Runs after the ad image loads. It sets the image as adLayout's background and shows the layout,
 * styles adText from the fontStyle object in the activity's adJson, and then fetches the timer
 * text. The refreshRate in the result object passed to the constructor picks the fetch mode. A
 * value of 0 sends one request, answered by LeftTimerTextResponseHandler. A positive value starts
 * a Timer that runs LeftTimerTask every refreshRate seconds. A negative value fetches nothing.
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

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class LeftTimerImageListener extends SimpleImageLoadingListener {
    final LeftTimerImageResponseHandler parent;
    /**
     * The config's result object from LeftTimerImageResponseHandler; only refreshRate is read from
     * it here.
     */
    final JSONObject result;

    LeftTimerImageListener(LeftTimerImageResponseHandler parent2, JSONObject result2) {
        this.parent = parent2;
        this.result = result2;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.parent.activity.adLayout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
        this.parent.activity.adLayout.setVisibility(View.VISIBLE);
        try {
            int i;
            int i2;
            int refreshRate = this.result.getInt("refreshRate");
            // fontStyle comes from adJson, which LeftTimerImageResponseHandler set to this same
            // response before starting the image load.
            JSONObject fontStyle = this.parent.activity.adJson.getJSONObject("result").getJSONObject("fontStyle");
            // Styling applies only when all four keys are present; otherwise adText keeps its
            // current colour, position and size.
            if (fontStyle.has("font_size") && fontStyle.has("y") && fontStyle.has("x") && fontStyle.has("font_color")) {
                i = fontStyle.getInt("font_size");
                i2 = fontStyle.getInt("x");
                int y = fontStyle.getInt("y");
                String fontColor = fontStyle.getString("font_color");
                // A colour string that cannot be parsed is logged and skipped; the position and
                // size below are still applied.
                try {
                    this.parent.activity.adText.setTextColor(Color.parseColor(fontColor));
                } catch (IllegalArgumentException badColor) {
                    badColor.printStackTrace();
                } catch (StringIndexOutOfBoundsException badColor) {
                    badColor.printStackTrace();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // x and y become the left and top margins after DensityUtils.dip2px; the right and
                // bottom margins stay 0.
                params.setMargins(DensityUtils.dip2px(this.parent.activity, i2), DensityUtils.dip2px(this.parent.activity, y), 0, 0);
                this.parent.activity.adText.setLayoutParams(params);
                // TextView.setTextSize treats the value as sp.
                this.parent.activity.adText.setTextSize(i);
            }
            if (refreshRate == 0) {
                // Uses the anchor's user id, or the user info's id when the anchor's id is null.
                String userId = this.parent.activity.getAnchor().getUserId() == null ? this.parent.activity.getUserInfo().getUserId() : this.parent.activity.getAnchor().getUserId();
                String selfUserId = LoginInfo.getUserId();
                com.loopj.android.http.RequestParams params2 = new com.loopj.android.http.RequestParams();
                params2.put("anchorUserId", userId);
                params2.put("userId", selfUserId);
                params2.put("roomId", this.parent.activity.roomId);
                ApiClient.postArray("http://www.stream-site.example/spe-data/api/activityAppLiveConf/leftTimer.htm", params2, new LeftTimerTextResponseHandler(this));
            }
            if (refreshRate > 0) {
                // The period is refreshRate*1000 ms with no initial delay, so a rate of 5 polls at
                // once and then every 5 s. The Timer is kept in refreshTimer, which
                // TemplateTimerImageListener cancels before starting its own.
                this.parent.activity.refreshTimer = new Timer();
                this.parent.activity.refreshTimer.schedule(new LeftTimerTask(this), 0, refreshRate * 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
