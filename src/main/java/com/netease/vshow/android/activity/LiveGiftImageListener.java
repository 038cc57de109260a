/*
 * Waits for a gift image to finish loading, then passes the bitmap to the live room's combo
 * fragment. The user, gift, gift id and count it passes along are the ones captured at
 * construction. Cancelled, failed and started loads do nothing, so a combo is only added once an
 * image is actually in hand.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.User;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LiveGiftImageListener implements ImageLoadingListener {
   final User user;
   final Gift gift;
   final int giftId;
   final int count;

   @Override
   public void onLoadingCancelled(String url, View view) {
   }

   @Override
   public void onLoadingComplete(String url, View view, Bitmap bitmap) {
      // A null user or gift, or a zero gift id or count, skips the combo even though the bitmap
      // loaded.
      if(user != null && gift != null && giftId != 0 && count != 0) {
         activity.comboFragment.addCombo(user, gift, giftId, count, bitmap);
      }
   }

   @Override
   public void onLoadingFailed(String url, View view, FailReason failReason) {
   }

   @Override
   public void onLoadingStarted(String url, View view) {
   }

   
   
   final LiveActivity activity;
   
   LiveGiftImageListener(LiveActivity activity, User user, Gift gift, int giftId, int count) {
      this.activity = activity;
      this.user = user;
      this.gift = gift;
      this.giftId = giftId;
      this.count = count;
   }
}
