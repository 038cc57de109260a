/*
 * Global-layout listener that keeps asking the input method to show the keyboard for one view
 * until a request succeeds. It stores success in the activity's shared softInputShown flag and
 * removes itself on a later layout pass.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

class SoftInputShowListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final BaseActivity activity;
  final View view;

  SoftInputShowListener(BaseActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onGlobalLayout() {
    // The flag is checked before asking, so removal happens on the pass after success; because the
    // flag is per activity, a second listener on the same activity removes itself without asking.
    if (activity.softInputShown) {
      view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    } else {
      InputMethodManager inputMethodManager =
          (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      // showSoftInput returns false when the request is not accepted, for example before the view
      // can take focus, so the next layout pass tries again.
      activity.softInputShown = inputMethodManager.showSoftInput(view, 0);
    }
  }
}
