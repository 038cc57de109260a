/*
 * Counts a favour deadline down once a second by reposting itself on the activity's handler,
 * redrawing the countdown text each time. When the remainder drops below zero, it shows a zero
 * countdown, stops reposting and switches the detail text to the favour level.
 */
package com.netease.vshow.android.activity;

import android.text.Html;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.ImageUrlUtils;

 public class PropFavourCountdownRunnable implements Runnable{
    final PropPurchaseActivity activity;

    /**
     * Milliseconds left. It drops by 1000 on every tick and is clamped to 0 at the end.
     */
    private long remainingMillis;
    public PropFavourCountdownRunnable(PropPurchaseActivity activity, long mils) {
      this.activity = activity;
      remainingMillis = mils;
    }

    @Override
    public void run() {
      // Example: a start of 2500 shows 2500, 1500 and 500. The next tick sees -500 and takes the
      // final branch.
      if(remainingMillis >= 0) {  
        activity.favourTimeText.setText(Html.fromHtml(
                          activity.formatCountdown(remainingMillis),
                          ImageUrlUtils.createImageGetter(activity.activity, R.dimen.prop_favour_icon_size),
                          null));
        remainingMillis -= 1000;
        // Reposting is what keeps the loop alive. Removing this runnable from the handler stops
        // it.
        activity.handler.postDelayed(this, 1000);
      }else{
        remainingMillis = 0;
        activity.favourTimeText.setText(Html.fromHtml(
            activity.formatCountdown(0),
            ImageUrlUtils.createImageGetter(activity.activity, R.dimen.prop_favour_icon_size),
            null));
        String detailTextPrefix = activity.getResources().getString(R.string.favour_detail_prefix);
        String detailTextSuffix = activity.getResources().getString(R.string.favour_detail_suffix);
        String detailText = detailTextPrefix + "( " + activity.prop.getShopFavour().getLevelText() + " )"+ detailTextSuffix;
        activity.favourDetailText.setText(detailText);
      }
    }
  }
