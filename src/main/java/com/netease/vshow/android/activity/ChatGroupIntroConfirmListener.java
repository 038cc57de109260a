/*
 * Confirm button of a dialog: closes the dialog, then finishes ChatGroupIntroEditActivity with
 * result code 101, set before finish so it is delivered with it.
 */
package com.netease.vshow.android.activity;

import android.app.Dialog;
import android.view.View;

class ChatGroupIntroConfirmListener implements View.OnClickListener {
  final ChatGroupIntroEditActivity activity;
  final Dialog dialog;

  ChatGroupIntroConfirmListener(ChatGroupIntroEditActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    activity.setResult(101);
    activity.finish();
  }
}
