/*
 * Click listener for the private-letter screen that hides the soft keyboard for the clicked view's
 * window and hides the divider. This matches the state KeyboardLayoutListener sets when the
 * keyboard closes.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {

    final ChatPrivateLetterActivity activity;

    HideKeyboardClickListener(ChatPrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        activity.binding.divider.setVisibility(View.GONE);
    }
}
