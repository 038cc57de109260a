/*
 * Dismisses its TipDialog on click, checking isShowing first so a click on a dialog that is no
 * longer showing does nothing.
 */
package com.netease.vshow.android.laixiu.dialog;

import android.view.View;

/**
* 提示弹窗 点击事件
*/
class TipDialogDismissListener implements View.OnClickListener {

  final TipDialog dialog;

  TipDialogDismissListener(TipDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if(dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
