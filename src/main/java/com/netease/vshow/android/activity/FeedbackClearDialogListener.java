/*
 * Dialog button handler that wipes every message from the feedback message flow first and then
 * dismisses the dialog it was created with.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackClearDialogListener implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      activity.messageFlowFragment.clearMessages();
      alertDialog.dismiss();
   }

   final Dialog alertDialog;
   final FeedbackActivity activity;
   
   FeedbackClearDialogListener(FeedbackActivity activity, Dialog alertDialog) {
      this.activity = activity;
      this.alertDialog = alertDialog;
   }
}
