/*
 * Retry button handler for a failed feedback message. It keeps the message's type, id, time flag
 * and text as they were when the dialog was built, sends them again through the activity's
 * feedback broadcast, and closes the dialog.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackRetryDialogListener implements View.OnClickListener {
   
   @Override
   public void onClick(View v) {
      activity.sendFeedbackBroadcast(messageType, messageId, showTime, content);
      alertDialog.dismiss();
   }
   
   final int messageType;
   final long messageId;
   final boolean showTime;
   final String content;
   final Dialog alertDialog;
   final FeedbackActivity activity;
   
   FeedbackRetryDialogListener(FeedbackActivity activity, int messageType, long messageId, boolean showTime, String content, Dialog alertDialog) {
      this.activity = activity;
      this.messageType = messageType;
      this.messageId = messageId;
      this.showTime = showTime;
      this.content = content;
      this.alertDialog = alertDialog;
   }
}
