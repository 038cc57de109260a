/*
 * Click handler that empties the ChatSearchActivity search field on every click, and holds no
 * state besides the activity reference.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class ChatSearchClearClickListener implements View.OnClickListener {
    final ChatSearchActivity activity;

    ChatSearchClearClickListener(ChatSearchActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
