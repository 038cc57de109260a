/*
 * Image-load listener for the lottery icon. When a load completes it stores the bitmap as
 * resultBitmapA, shows the lottery button and makes it clickable, writes lotteryState with the
 * countdown text, and uses the bitmap as the icon background. It then sends the first code-2
 * message, which starts FamilyMessageHandler's once-per-second countdown. Start and cancel do
 * nothing, and a failure only logs, so a failed load leaves the button and the countdown
 * untouched.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Message;
import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 抽奖图片加载完成
 *
 */
class TemplateImageListener implements ImageLoadingListener {
    final FamilyActivity activity;

    TemplateImageListener(FamilyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        Logger.logDebugWithTag("jorin", "onLoadingFailed----->" + this.activity.topImageUrl);
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        Logger.logDebugWithTag("jorin", "onLoadingComplete----->" + this.activity.topImageUrl);
        this.activity.resultBitmapA = arg2;
        this.activity.lotteryButton.setClickable(true);
        this.activity.lotteryButton.setVisibility(View.VISIBLE);
        // Shows the starting count, for example 3 followed by the countdown text, before the first
        // tick takes it down to 2.
        this.activity.lotteryText.setText(this.activity.lotteryState + this.activity.getResources().getString(R.string.lottery_beaning));
        // Guards against a load that completes without a bitmap; the button still appears and the
        // countdown still starts.
        if (this.activity.resultBitmapA != null) {
            BitmapDrawable drawable0 = new BitmapDrawable(this.activity.resultBitmapA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.activity.lotteryIcon.setBackground(drawable0);
            } else {
                this.activity.lotteryIcon.setBackgroundDrawable(drawable0);
            }
        }
        // The first tick arrives after 1000 ms; FamilyMessageHandler sends every later tick
        // itself.
        Message timerMsg = this.activity.uiHandler.obtainMessage();
        timerMsg.what = 2;
        this.activity.uiHandler.sendMessageDelayed(timerMsg, 1000);
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
    }
}
