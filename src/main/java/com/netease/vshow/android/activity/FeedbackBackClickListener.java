/*
 * Checks are ordered: a message still sending wins over a failed one, so the exit dialog appears
 * before the warning dialog would, and only with neither does the screen finish.
 */
package com.netease.vshow.android.activity;

import android.view.View;

/**
 * 返回点击监听器，用于根据情况显示警示或者直接返回上一个界面
 */
class FeedbackBackClickListener implements View.OnClickListener {

   @Override
   public void onClick(View v) {
      if (activity.messageFlowFragment.hasSendingMessage()) {
         activity.showExitDialog();
      } else if (activity.messageFlowFragment.hasFailedMessage()) {
         activity.showWarningDialog();
      } else {
         activity.finish();
      }
   }

   final FeedbackActivity activity;
   
   FeedbackBackClickListener(FeedbackActivity activity) {
      this.activity = activity;
   }
}
