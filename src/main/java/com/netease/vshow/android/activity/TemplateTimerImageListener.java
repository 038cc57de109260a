/*
 * Runs after the template ad image loads. It sets the image as adLayout's background and shows the
 * layout, styles adText from adJson's fontStyle, and fetches the timer text according to
 * refreshRate. A value of 0 sends one request, answered by TemplateTimerTextResponseHandler. A
 * positive value replaces any existing refreshTimer with a new one that runs TemplateTimerTask
 * every refreshRate seconds. A negative value fetches nothing.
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

class TemplateTimerImageListener extends SimpleImageLoadingListener {
    final TemplateImageResponseHandler parent;
    /**
     * The config's result object from TemplateImageResponseHandler; only refreshRate is read from
     * it here.
     */
    final JSONObject result;

    TemplateTimerImageListener(TemplateImageResponseHandler parent2, JSONObject result2) {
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
            // fontStyle is read from the activity's adJson, which TemplateImageResponseHandler set
            // to this same response before the load.
            JSONObject fontStyle = this.parent.activity.adJson.getJSONObject("result").getJSONObject("fontStyle");
            // Styling applies only when all four keys exist; otherwise adText keeps its current
            // look.
            if (fontStyle.has("font_size") && fontStyle.has("y") && fontStyle.has("x") && fontStyle.has("font_color")) {
                i = fontStyle.getInt("font_size");
                i2 = fontStyle.getInt("x");
                int y = fontStyle.getInt("y");
                String fontColor = fontStyle.getString("font_color");
                // A colour that cannot be parsed is logged, and the previous colour stays while
                // the margins and size are still applied.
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
                // Unlike the left-timer path, there is no fallback to the user info's id; the
                // anchor field's id is sent as it is.
                String userId = this.parent.activity.anchor.getUserId();
                String selfUserId = LoginInfo.getUserId();
                com.loopj.android.http.RequestParams params2 = new com.loopj.android.http.RequestParams();
                params2.put("anchorUserId", userId);
                params2.put("userId", selfUserId);
                params2.put("roomId", this.parent.activity.roomId);
                ApiClient.postArray("http://www.stream-site.example/spe-data/api/activityAppLiveConf/leftTimer.htm", params2, new TemplateTimerTextResponseHandler(this));
            }
            if (refreshRate > 0) {
                // Cancels any earlier refreshTimer, including one started by
                // LeftTimerImageListener, so only this listener's timer keeps polling. cancel
                // stops future runs, but a run already in progress still finishes.
                if (this.parent.activity.refreshTimer != null) {
                    this.parent.activity.refreshTimer.cancel();
                    this.parent.activity.refreshTimer = null;
                }
                this.parent.activity.refreshTimer = new Timer();
                // A refreshRate of 10 polls at once and then every 10000 ms.
                this.parent.activity.refreshTimer.schedule(new TemplateTimerTask(this), 0, refreshRate * 1000);
            }
        } catch (JSONException e) {
            // A missing refreshRate or a malformed fontStyle ends the method here, with the
            // background already shown.
            e.printStackTrace();
        }
    }
}
