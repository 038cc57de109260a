/*
 * Click handler that first hides the soft keyboard for the clicked view's window and then asks
 * ChatSearchActivity to reset its search.
 */
package com.netease.vshow.android.change.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatSearchDismissClickListener implements View.OnClickListener {
    final ChatSearchActivity activity;

    ChatSearchDismissClickListener(ChatSearchActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // The token comes from the clicked view, so that view must be attached to a window, and
        // the flag 0 passes no extra hide options.
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The reset runs only after the keyboard hide has been requested.
        activity.resetSearch();
    }
}
