/*
 * Confirming exit finishes the feedback activity and then dismisses the dialog; finish only
 * schedules the close, so the dismiss still runs.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackExitDialogListener implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      activity.finish();
      alertDialog.dismiss();
   }

   final Dialog alertDialog;
   final FeedbackActivity activity;
   
   FeedbackExitDialogListener(FeedbackActivity activity, Dialog alertDialog) {
      this.activity = activity;
      this.alertDialog = alertDialog;
   }

}
