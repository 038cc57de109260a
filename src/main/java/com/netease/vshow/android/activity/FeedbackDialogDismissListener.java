/*
 * Dialog button handler whose click only dismisses the dialog passed in at construction, leaving
 * the feedback screen and its message list unchanged.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class FeedbackDialogDismissListener implements View.OnClickListener {

   @Override
   public void onClick(View v) {
      alertDialog.dismiss();
   }

   final Dialog alertDialog;
   final FeedbackActivity activity;
   
   FeedbackDialogDismissListener(FeedbackActivity activity, Dialog alertDialog) {
      this.activity = activity;
      this.alertDialog = alertDialog;
   }
}
