/*
 * Click listener on the private-letter screen that builds a new ChatReasonPopupWindow with report
 * type 2 on each click. It shows the popup through toggleAtBottom on the root view and passes
 * itself in so the popup can reach the activity.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final ChatPrivateLetterActivity activity;

    ReportClickListener(ChatPrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatReasonPopupWindow reasonWindow = new ChatReasonPopupWindow(this, activity, 2);
        reasonWindow.toggleAtBottom(activity.binding.getRoot());
    }
}
