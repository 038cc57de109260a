/*
 * Click listener that closes the dialog it was given when any view it is attached to is tapped;
 * onClick never uses the stored activity.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class ChatGroupIntroDismissListener implements View.OnClickListener {
   final ChatGroupIntroEditActivity activity;
   final Dialog dialog;

   ChatGroupIntroDismissListener(ChatGroupIntroEditActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public void onClick(View v) {
      this.dialog.dismiss();
   }
}
