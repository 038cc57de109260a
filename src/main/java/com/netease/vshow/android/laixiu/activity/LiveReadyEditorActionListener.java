/*
 * Validates the live title when the keyboard's Done action fires. Returning true consumes the
 * event only when validation fails. Any other action, or a valid title, returns false, so the
 * default handling runs.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LiveReadyEditorActionListener implements TextView.OnEditorActionListener {

  final LiveReadyActivity activity;

  LiveReadyEditorActionListener(LiveReadyActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE && !activity.validateTitle()) {
      return true;
    }
    return false;
  }

}
